/*
 * Robolectric tests that drive each screen as a user would, through real clicks, and then read
 * results from Robolectric's records: the next started intent, the latest toast or dialog, stored
 * preferences, and files in the emulated external storage. Static state is shared with the app:
 * start writes AppHelper.selection before each screen is built, and preferences are read back
 * through the same PrefsManager singleton the app writes through. Work on other threads, such as
 * the installer's progress, is awaited with idleUntil.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zentadex.bestdragonmodaddon.R;

import app.addon.dragon.helper.AppHelper;
import app.data.prefs.PrefsManager;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app from where a user starts it, then the branches the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * installerWithGame installs a package under this name, and the store link from the
     * game-missing dialog is expected to name it too.
     */
    private static final String GAME = "com.mojang.minecraftpe";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 1000 times, about 10 s at 10 ms each, running the paused main looper's queued
     * tasks between checks so that handler posts from worker threads take effect; the final assert
     * fails the test if the condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Removes and returns the earliest recorded started-activity intent, or null when none is
     * left, so each call consumes one.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The selection is written before the screen is built, so anything read during creation sees
     * it; setup runs create through resume and makes the window visible, so views can be clicked.
     */
    private static <T extends Activity> T start(Class<T> screen, String dragon) {
        AppHelper.selection.dragon = dragon;
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The splash behind its refused package check, as handleResponse's callers find it. */
    private static SplashActivity refusedSplash() {
        // create is expected to throw; the half-created activity object is still returned so that
        // tests can call handleResponse on it directly.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        assertThrows(EncryptionOperationNotPossibleException.class, splash::create);
        return splash.get();
    }

    /**
     * Path of a pack's manifest.json under games/com.mojang in emulated external storage; tests
     * treat its existence as proof that the pack was extracted.
     */
    private File pack(String path) {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/" + path + "/manifest.json");
    }

    private Detail_installer installerWithGame() {
        // Registering a package named GAME lets a package-manager lookup of the game succeed.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        return start(Detail_installer.class, "yan");
    }

    // 1
    @Test
    public void processStartBuildsTheEncrypterWithThePackageName() {
        assertTrue(app instanceof MainApp);
        // Round-tripping with the same encryptor shows only that a password is set and that both
        // directions agree, not which password it is.
        String encrypted = MainApp.encrypter.encrypt(app.getPackageName());
        assertEquals(app.getPackageName(), MainApp.encrypter.stringEncryptor.decrypt(encrypted));
    }

    // 2
    @Test
    public void splashIsFullScreenAndItsPackageCheckRefuses() throws InterruptedException {
        SplashActivity splash = refusedSplash();
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
        // compared.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Advances the looper clock three seconds and runs whatever falls due; no screen is
        // expected to start after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(next());
    }

    // 3
    @Test
    public void remoteSettingsAreStoredKeyByKey() {
        // Parses the first object of the dragon array, then checks that two of its values come
        // back under their own keys.
        refusedSplash().handleResponse("{\"dragon\":[{\"see\":\"true\",\"\":\"x\",\"banrect\":\"b1\",\"int\":\"i1\"}]}");
        assertEquals("true", PrefsManager.getInstance(app).preferences.getString("see", null));
        assertEquals("i1", PrefsManager.getInstance(app).preferences.getString("int", null));
    }

    @Test
    public void badSettingsAreCaughtAndANullBodyFetchesAgain() throws InterruptedException {
        SplashActivity splash = refusedSplash();
        // Truncated JSON must not throw out of handleResponse, and must store nothing.
        splash.handleResponse("{\"dragon\":");
        assertNull(PrefsManager.getInstance(app).preferences.getString("see", null));
        splash.handleResponse(null);
        // The toast is awaited rather than checked at once, as it is expected only after work
        // posted back to the main looper.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Check You Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    // 4
    @Test
    public void startScreenOpensWithEitherAdSetting() {
        // The first build has see unset and the second has it "true", so both ad branches must
        // create without throwing.
        start(Principale.class, null);
        PrefsManager.getInstance(app).putString("see", "true");
        Principale principale = start(Principale.class, null);
        // isShown is true only if the view and all its ancestors are visible and the view is
        // attached to a window.
        assertTrue(principale.findViewById(R.id.StartMain).isShown());
    }

    // 5
    @Test
    public void startMainOpensThePicker() {
        start(Principale.class, null).findViewById(R.id.StartMain).performClick();
        // next() gives null when nothing was started, which would fail here with a
        // NullPointerException rather than an assertion.
        assertEquals(ImagesManager.class.getName(), next().getComponent().getClassName());
    }

    // 6
    @Test
    public void shareSendsTheStoreLink() {
        start(Principale.class, null).findViewById(R.id.shareApp).performClick();
        Intent chooser = next();
        // The chooser carries the real send intent in EXTRA_INTENT, so type and text are checked
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
    }

    // 7
    @Test
    public void rateOpensTheMarketPage() {
        start(Principale.class, null).findViewById(R.id.rateApp).performClick();
        // By default Robolectric records startActivity even when no app could handle the intent,
        // so the market link is accepted as is.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next().getData());
    }

    @Test
    public void rateFallsBackToTheWebPageThenToAToast() {
        Principale principale = start(Principale.class, null);
        // From here startActivity throws ActivityNotFoundException for intents nothing resolves,
        // so both links fail and the toast is expected.
        shadowOf(app).checkActivities(true);
        principale.findViewById(R.id.rateApp).performClick();
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web VIEW intent gets a handler, so the market link still fails and the web link
        // is the one recorded.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        principale.findViewById(R.id.rateApp).performClick();
        assertEquals(web, next().getData());
    }

    // 8
    @Test
    public void pickingADragonStoresItAndOpensItsDetail() {
        start(ImagesManager.class, null).findViewById(R.id.sin_img).performClick();
        assertEquals("sin", AppHelper.selection.dragon);
        // One click must both write the shared selection and start the detail screen.
        assertEquals(Detail_Recever.class.getName(), next().getComponent().getClassName());
    }

    // 9
    @Test
    public void detailShowsTheDragonAndLeadsToTheInstaller() {
        Detail_Recever detail = start(Detail_Recever.class, "krad");
        // The title and description views are fields of the activity, read directly.
        assertEquals(detail.getString(R.string.dragons_mod_2), detail.title.getText().toString());
        assertEquals(detail.getString(R.string.krad_descr), detail.des.getText().toString());
        detail.button_install.performClick();
        assertEquals(Detail_installer.class.getName(), next().getComponent().getClassName());
    }

    // 10
    @Test
    public void missingGameAsksToOpenItsStorePage() {
        // No game package is installed here, so install should raise the dialog instead of
        // extracting.
        Detail_installer installer = start(Detail_installer.class, "yan");
        installer.button_install.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handling runs through the main looper, so it is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + GAME), next().getData());

        installer.button_install.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second pass presses No: the dialog must close, no screen may start, and no pack may
        // be written.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(next());
        assertFalse(pack("resource_packs/DragonResources").exists());
    }

    // 11
    @Test
    public void installExtractsBothPacksAndRunsTheProgress() throws Exception {
        // Granting both storage permissions up front lets install go straight to extraction.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Detail_installer installer = installerWithGame();
        // blocked is the resource_packs folder path itself; making it a plain file leaves nothing
        // able to be created beneath it, so the first install must fail with a toast and keep the
        // install button in place.
        File blocked = pack("resource_packs").getParentFile();
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        installer.button_install.performClick();
        assertEquals("The mod could not be installed", ShadowToast.getTextOfLatestToast());
        assertTrue(installer.button_install.isShown());
        assertFalse(installer.first_progress.isShown());

        assertTrue(blocked.delete());
        installer.button_install.performClick();
        // Both manifests exist right after the second click, before any looper idling, so
        // extraction has finished by the time the click returns.
        assertTrue(pack("resource_packs/DragonResources").exists());
        assertTrue(pack("behavior_packs/DragonBehaviors").exists());
        idleUntil(() -> installer.last_button_.getVisibility() == View.VISIBLE);
        assertEquals(100, installer.second_progress.getProgress());
        // 2 because InstallProgressTask adds one per bar.
        assertEquals(2, installer.count_doneZip);
    }

    // 12
    @Test
    public void missingPermissionsAreAskedForAndAGrantExtracts() {
        Detail_installer installer = installerWithGame();
        installer.button_install.performClick();
        // Both storage permissions are requested in one call, and nothing is extracted before the
        // result arrives.
        assertEquals(2, shadowOf(installer).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(pack("resource_packs/DragonResources").exists());

        // Request code 1 with no permission names; only the single grant result changes, first
        // denied and then granted.
        installer.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(pack("resource_packs/DragonResources").exists());
        installer.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(pack("resource_packs/DragonResources").exists());
        assertTrue(pack("behavior_packs/DragonBehaviors").exists());
    }

    // 13
    @Test
    public void finallyGoesToActivation() {
        // performClick calls the listener whether or not the view is visible, so no install has to
        // run first.
        start(Detail_installer.class, "sin").last_button_.performClick();
        assertEquals(final_setup.class.getName(), next().getComponent().getClassName());
    }

    // 14, 15
    @Test
    public void activationRunsBothBarsThenLeadsBackToTheMods() throws InterruptedException {
        final_setup setup = start(final_setup.class, "sin");
        assertEquals(setup.getString(R.string.dragons_mod_1), setup.titleView.getText().toString());
        setup.installButton.performClick();
        // The main mods button becomes visible only at the end, so waiting for it covers both
        // bars.
        idleUntil(() -> setup.mainModsButton.getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) setup.findViewById(R.id.second_progress)).getProgress());
        setup.mainModsButton.performClick();
        assertEquals(ImagesManager.class.getName(), next().getComponent().getClassName());
    }
}
