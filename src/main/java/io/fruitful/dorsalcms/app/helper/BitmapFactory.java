/*
 * Caches bitmaps by string key in one shared instance returned by getInstance. Entries hold weak
 * references, so a bitmap can be collected once nothing else refers to it. After that its key
 * stays in the map but retrieves null.
 */
package io.fruitful.dorsalcms.app.helper;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapFactory {
    private HashMap<String, WeakReference<Bitmap>> mCache;
    
    private static BitmapFactory mInstance;
    
    public BitmapFactory() {
        if (mCache == null) {
            mCache = new HashMap<>();
        }
    }
    
    public static BitmapFactory getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapFactory();
        }
        
        return mInstance;
    }
    
    public void deleteBitmap(String key) {
        mCache.remove(key);
    }
    
    public void deleteBitmapAll() {
        mCache.clear();
    }
    
    public void saveBitmap(String key, Bitmap bitmap) {
        mCache.put(key, new WeakReference<>(bitmap));
    }
    
    public Bitmap retrieveBitmap(String key) {
        // A null key returns null without looking in the map.
        if (key == null) return null;
        WeakReference<Bitmap> weakReference = mCache.get(key);
        if (weakReference == null) return null;
        // get() returns null if the bitmap has already been collected.
        return weakReference.get();
    }
}
