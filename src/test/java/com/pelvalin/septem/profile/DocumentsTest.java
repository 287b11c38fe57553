/*
 * Opens the signed documents list for a returning client, taps the first of its three entries, and
 * follows the started intent to the document viewer. The viewer must title itself with the
 * document's name, load the document's text into its web view, and report a successful e-mail send
 * with a toast. Each server-backed step is awaited through a visible effect before the next one
 * runs.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.DocumentViewActivity;
import com.pelvalin.septem.documents.view.SignedDocumentsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signed documents list, a document's text, and sending it by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSignedDocumentIsShownAndSentByEmail() {
        Screens.signInAsReturningUser();
        SignedDocumentsActivity list = Robolectric.buildActivity(SignedDocumentsActivity.class,
                SignedDocumentsActivity.newIntent(Screens.app())).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The stub server's data for this client holds three signed documents.
        waitUntil("the documents", () -> recycler.getAdapter().getItemCount() == 3);
        // The item helper lays the list out before reading it, because the recycler binds no item
        // views until it has a size.
        View first = ProfileScreens.item(recycler, 0);
        assertEquals("Заявление о присоединении, счёт BO-000011",
                ((TextView) first.findViewById(R.id.documentName)).getText().toString());
        first.performClick();

        Intent open = Screens.waitForStart(DocumentViewActivity.class);
        // The list passes the document's id, 601, as an int extra. The default of 0 is used when
        // the extra is missing, so this check cannot pass by accident.
        assertEquals(601, open.getIntExtra(DocumentViewActivity.DOCUMENT_ID_EXTRA_KEY, 0));
        DocumentViewActivity document = Robolectric.buildActivity(DocumentViewActivity.class, open).setup().get();
        assertEquals("Заявление о присоединении, счёт BO-000011", document.getSupportActionBar().getTitle().toString());
        WebView web = document.findViewById(R.id.activity_document_view_webview);
        // The text arrives asynchronously and is loaded as data with a base URL, which the web
        // view's shadow records for the check below.
        waitUntil("the document's text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("присоединяюсь к Регламенту"));

        click(document, R.id.activity_document_view_send_email);
        // The server's answer appears as a toast, and only its opening words are checked.
        waitUntil("the e-mail answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Документ успешно отправлен"));
    }
}
