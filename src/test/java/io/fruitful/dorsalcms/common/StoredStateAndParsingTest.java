/*
 * Robolectric checks for AppUtils' stored account, token and push id, MediaHelper's YouTube link
 * parsing, Report's parcel round trip and Coordinate's text form.
 */
package io.fruitful.dorsalcms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Parcel;
import org.robolectric.RuntimeEnvironment;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.MyAccount;
import io.fruitful.dorsalcms.model.Report;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredStateAndParsingTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void accountAndTokenAreStoredAndCleared() throws Exception {
        // Parsed with the app's Jackson factory, the same path a server answer takes.
        MyAccount account = JacksonUtils.getFactory()
                .createJsonParser("{\"id\":7,\"name\":\"Ann\",\"email\":\"ann@x.org\",\"country\":\"Australia\"}")
                .parse(MyAccount.class);
        AppUtils.setAccount(mContext, account);
        AppUtils.setAccessToken(mContext, "t1");
        MyAccount stored = AppUtils.getMyAccount(mContext);
        assertEquals(7, stored.getId());
        assertEquals("Australia", stored.getCountry());
        assertEquals("t1", AppUtils.getAccessToken(mContext));

        // Setting a null account removes it, and setting an empty token reads back as null, the
        // same as having no token.
        AppUtils.setAccount(mContext, null);
        AppUtils.setAccessToken(mContext, "");
        assertNull(AppUtils.getMyAccount(mContext));
        assertNull(AppUtils.getAccessToken(mContext));
    }

    @Test
    public void pushIdIsDroppedAfterAnUpdate() {
        AppUtils.saveGcmId(mContext, "push-1");
        // Stores the push id together with the running app version, so it reads back unchanged.
        AppUtils.saveGcmAppVersion(mContext, AppUtils.getAppVersion(mContext));
        assertEquals("push-1", AppUtils.getSavedGcmId(mContext));
        // A stored version one lower than the running one makes the saved id read as empty.
        AppUtils.saveGcmAppVersion(mContext, AppUtils.getAppVersion(mContext) - 1);
        assertEquals("", AppUtils.getSavedGcmId(mContext));
    }

    @Test
    public void youtubeIdsAreTakenFromEachLinkForm() {
        // Three link forms: a watch URL with v, the youtu.be short path, and a scheme-less mobile
        // URL where v follows another query parameter.
        assertEquals("dQw4w9WgXcQ", MediaHelper.getYoutubeVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", MediaHelper.getYoutubeVideoId("https://youtu.be/dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", MediaHelper.getYoutubeVideoId("m.youtube.com/watch?feature=x&v=dQw4w9WgXcQ"));
        // A link to a different video host is not treated as YouTube.
        assertFalse(MediaHelper.isYoutubeURL("https://vimeo.com/123"));
    }

    @Test
    public void aReportKeepsItsFinDetailsThroughItsParcel() throws Exception {
        Report report = JacksonUtils.getFactory()
                .createJsonParser("{\"id\":3,\"extra\":{\"finType\":\"Shark\",\"numberOfShark\":\"2\"}}")
                .parse(Report.class);
        Parcel parcel = Parcel.obtain();
        report.writeToParcel(parcel, 0);
        // Rewinds to the start, because after writing the position is at the end and
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        Report copy = Report.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The nested extra fields must survive the parcel, not just the top-level id.
        assertEquals("Shark", copy.getExtra().finType);
        assertEquals("2", copy.getExtra().numberOfShark);
    }

    @Test
    public void coordinateIsReadAndWrittenAsLatCommaLng() {
        // A leading space and a space after the comma are both accepted, and each part is parsed
        // as a double.
        Coordinate coordinate = new Coordinate(" -33.89, 151.27");
        assertEquals(-33.89, coordinate.lat, 1e-9);
        assertEquals(151.27, coordinate.lng, 1e-9);
        // The written form joins the two doubles with a comma and no space.
        assertEquals(coordinate.lat + "," + coordinate.lng, coordinate.toString());
    }
}
