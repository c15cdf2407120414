// Stand-in for Play services' GoogleCloudMessaging: only named as a type by the app.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
