package com.octo.android.robospice.persistence.googlehttpclient.json;

import android.app.Application;

import com.google.api.client.json.gson.GsonFactory;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

import java.io.File;
import java.util.List;

/**
 * A {@link JsonObjectPersisterFactory} for JSON-POJO objects. It uses Google API-Client JSON capabilities (Gson) to
 * map JSON to Java Objects.
 */
public class GsonObjectPersisterFactory extends JsonObjectPersisterFactory {

    // ============================================================================================
    // CONSTRUCTOR
    // ============================================================================================

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param cacheFolder
     *     base folder for storing the file.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public GsonObjectPersisterFactory(Application application, File cacheFolder) throws CacheCreationException {
        // Each factory instance creates its own GsonFactory, and every persister it creates shares
        // that one instance through the base class.
        super(application, new GsonFactory(), cacheFolder);
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param classCollection
     *     a {@link List} of POJO classes which must be cached using this {@link CacheManager}.
     * @param cacheFolder
     *     base folder for storing the file.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public GsonObjectPersisterFactory(Application application, List<Class<?>> classCollection, File cacheFolder) throws CacheCreationException {
        // classCollection and cacheFolder are passed on unchanged, so the base class alone decides
        // which classes this factory handles and where files go.
        super(application, new GsonFactory(), classCollection, cacheFolder);
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @param classCollection
     *     a {@link List} of POJO classes which must be cached using this {@link CacheManager}.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public GsonObjectPersisterFactory(Application application, List<Class<?>> classCollection) throws CacheCreationException {
        // No folder is given here, so JsonObjectPersisterFactory forwards null as the cache
        // folder.
        super(application, new GsonFactory(), classCollection);
    }

    /**
     * Constructs this CacheManager.
     *
     * @param application
     *     The {@link Application} to use to retrieve {@link Context}.
     * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
     *     if the CacheManager cannot be created due to a {@link Context} or a suitable default {@link CacheManager} not being
     *     available.
     */
    public GsonObjectPersisterFactory(Application application) throws CacheCreationException {
        // Both the class list and the cache folder reach the base class as null.
        super(application, new GsonFactory());
    }
}
