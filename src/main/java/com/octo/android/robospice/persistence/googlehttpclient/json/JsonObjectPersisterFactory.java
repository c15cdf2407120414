package com.octo.android.robospice.persistence.googlehttpclient.json;

import android.app.Application;

import com.google.api.client.json.JsonFactory;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory;

import java.io.File;
import java.util.List;

/**
 * Base for file-backed persister factories that serialize through a supplied JsonFactory.
 * Subclasses only choose the JsonFactory. All constructors end in the four-argument one, so
 * jsonFactory is assigned in exactly one place.
 */
public abstract class JsonObjectPersisterFactory extends InFileObjectPersisterFactory {

    // ============================================================================================
    // ATTRIBUTES
    // ============================================================================================

    /**
     * {@link JsonFactory} object which can create a {@link com.google.api.client.json.JsonParser} and {@link JsonGenerator}.
     */
    private JsonFactory jsonFactory;

    // ============================================================================================
    // CONSTRUCTOR
    // ============================================================================================

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param jsonFactory
     *     A {@link JsonFactory} implementation which is used by the {@link JsonObjectPersister} to transform json into POJO and POJO into
     *     json.
     * @param cacheFolder
     *     base folder for storing the file.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public JsonObjectPersisterFactory(Application application, JsonFactory jsonFactory, File cacheFolder) throws CacheCreationException {
        // A null class list is forwarded in place of classCollection.
        this(application, jsonFactory, null, cacheFolder);
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param jsonFactory
     *     A {@link JsonFactory} implementation which is used by the {@link JsonObjectPersister} to transform json into POJO and POJO into
     *     json.
     * @param classCollection
     *     a {@link List} of POJO classes which must be cached using this {@link CacheManager}.
     * @param cacheFolder
     *     base folder for storing the file.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public JsonObjectPersisterFactory(Application application, JsonFactory jsonFactory, List<Class<?>> classCollection, File cacheFolder)
            throws CacheCreationException {
        // Java requires the superclass constructor to run first, so jsonFactory is still null
        // during it. Anything it reaches that calls createInFileObjectPersister would pass a null
        // factory.
        super(application, classCollection, cacheFolder);
        // There is no null check. A null jsonFactory is stored and handed to every persister this
        // factory creates.
        this.jsonFactory = jsonFactory;
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param jsonFactory
     *     A {@link JsonFactory} implementation which is used by the {@link JsonObjectPersister} to transform json into POJO and POJO into
     *     json.
     * @param classCollection
     *     a {@link List} of POJO classes which must be cached using this {@link CacheManager}.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public JsonObjectPersisterFactory(Application application, JsonFactory jsonFactory, List<Class<?>> classCollection) throws CacheCreationException {
        // A null cache folder is forwarded, leaving the folder choice to
        // InFileObjectPersisterFactory.
        this(application, jsonFactory, classCollection, null);
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param jsonFactory
     *     A {@link JsonFactory} implementation which is used by the {@link JsonObjectPersister} to transform json into POJO and POJO into
     *     json.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public JsonObjectPersisterFactory(Application application, JsonFactory jsonFactory) throws CacheCreationException {
        // Both the class list and the cache folder are forwarded as null.
        this(application, jsonFactory, null, null);
    }

    /**
     * Create a {@link JsonObjectPersister}.
     */
    @Override
    public <DATA> JsonObjectPersister<DATA> createInFileObjectPersister(Class<DATA> clazz, File cacheFolder) throws CacheCreationException {
        // Each call builds a new persister for one class. The persister shares this factory's
        // application and jsonFactory and uses the folder the caller supplies.
        return new JsonObjectPersister<DATA>(getApplication(), jsonFactory, clazz, cacheFolder);
    }
}
