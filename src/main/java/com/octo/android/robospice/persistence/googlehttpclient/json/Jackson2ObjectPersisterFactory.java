package com.octo.android.robospice.persistence.googlehttpclient.json;

import android.app.Application;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

import java.io.File;
import java.util.List;

/**
 * A {@link JsonObjectPersisterFactory} backed by the Jackson 2 {@link JacksonFactory}.
 */
public class Jackson2ObjectPersisterFactory extends JsonObjectPersisterFactory {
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
    public Jackson2ObjectPersisterFactory(Application application, File cacheFolder) throws CacheCreationException {
        // This JacksonFactory comes from the jackson2 package. The Jackson 1 factory has the same
        // simple name, so the import alone picks the library.
        super(application, new JacksonFactory(), cacheFolder);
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
    public Jackson2ObjectPersisterFactory(Application application, List<Class<?>> classCollection, File cacheFolder) throws CacheCreationException {
        // classCollection and cacheFolder are passed on unchanged, so the base class decides which
        // classes are handled and where files go.
        super(application, new JacksonFactory(), classCollection, cacheFolder);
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
    public Jackson2ObjectPersisterFactory(Application application, List<Class<?>> classCollection) throws CacheCreationException {
        // No folder is given here, so JsonObjectPersisterFactory forwards null as the cache
        // folder.
        super(application, new JacksonFactory(), classCollection);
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
    public Jackson2ObjectPersisterFactory(Application application) throws CacheCreationException {
        // Both the class list and the cache folder reach the base class as null.
        super(application, new JacksonFactory());
    }
}
