/*
 * Drives the gift flow end to end against a fresh local server for each test. A member logs in,
 * opens the gift screen from the Mine tab, picks an asset row, opens the gift popup and confirms
 * with a trade password. The tests then read balances and transfer logs straight from the server.
 * The helpers must run in order: giftPopup needs a screen whose row chooseFirst has already
 * picked, and give needs that popup's content view. The tests cover a gift both members see, three
 * refusals that leave the holding as it was, reopening the password dialog, and the scan, QR and
 * share controls.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvavo.shijianlin.Activity.Zengsong;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Mine_erweima;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow88;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow_erweima;
import com.zenvavo.shijianlin.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Gifting trees to another member's account or wallet address, the scan button, and my QR code with its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /**
     * A new server is started before each test and stopped after it, so balances and logs one test
     * changes never reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Presses zengsong and takes the latest popup the application has shown, failing unless it is
     * a showing SelectPicPopupWindow88; its content view holds the recipient field, the count and
     * the buttons.
     */
    private static View giftPopup(Zengsong screen) {
        screen.findViewById(R.id.zengsong).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SelectPicPopupWindow88 && popup.isShowing());
        return popup.getContentView();
    }

    /** Sends the gift with this recipient and trade password; the answer's toast. */
    private static String give(View sheet, String recipient, String tradePassword) {
        ((EditText) sheet.findViewById(R.id.username)).setText(recipient);
        // Clearing toasts first keeps a toast from an earlier attempt from ending the wait below
        // before this gift's answer has come.
        ShadowToast.reset();
        sheet.findViewById(R.id.queding).performClick();
        // Pressing queding opens a password dialog; the latest alert dialog is that new one, even
        // when an earlier dialog was cancelled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogCustomEditTextUserName)).setText(tradePassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer arrives asynchronously, so the looper is idled until a toast shows; its text
        // is the server's verdict, for example 赠送成功.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gets the gift screen started from the given activity, waits until both asset rows are in the
     * adapter and laid out as child views, then clicks the first one.
     */
    private static Zengsong chooseFirst(Activity from) {
        Zengsong screen = BuyTest.next(from, Zengsong.class);
        ListView list = (ListView) screen.findViewById(R.id.zengsongxuanze_list);
        Host.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The selection only counts once the first row's gougou image is drawn from lvsedegou, so
        // the wait polls that drawable's resource id.
        Host.waitFor(() -> list.getChildAt(0) != null
                && shadowOf(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.gougou)).getDrawable())
                .getCreatedFromResId() == R.drawable.lvsedegou);
        return screen;
    }

    /**
     * Reads the newest entry of a member's transfer log using the token of whoever is logged in at
     * the call, so it must follow the matching login.
     */
    private JSONObject transfers(String member) throws Exception {
        return Host.get(server, "/asset/transaction/" + member + "/" + ((ClientApp) RuntimeEnvironment.getApplication()).getToken()
                + "/translog/0/").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void giftsTreesToAnotherMemberAndBothSeeTheTransfer() throws Exception {
        Activity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_zengsong).performClick();
        Zengsong screen = chooseFirst(main);
        View row = ((ListView) screen.findViewById(R.id.zengsongxuanze_list)).getChildAt(0);
        assertEquals("杨梅树苗一号 25", BuyTest.text(row, R.id.zichan) + " " + BuyTest.text(row, R.id.shuliang));

        View sheet = giftPopup(screen);
        assertEquals("杨梅树苗一号 持有量：25棵", BuyTest.text(sheet, R.id.dangqianjia) + " " + BuyTest.text(sheet, R.id.yongyou));
        // One press of jia raises the count to 2, the amount then gifted.
        sheet.findViewById(R.id.jia).performClick();
        assertEquals("2", BuyTest.text(sheet, R.id.shanshu_text));
        assertEquals("赠送成功", give(sheet, "13900000002", "135790"));

        // 25 held minus 2 given leaves 23.00 on the sender's first asset.
        assertEquals("23.00", BuyTest.assets(server).getJSONArray("data").getJSONObject(0).getString("fruit_num"));
        JSONObject sent = transfers("10001");
        assertEquals("送出 2.00 10002", sent.getString("ioCheck") + " " + sent.getString("amount") + " " + sent.getString("memberIdx"));
        // Logging in as the recipient switches the app's token, which both the assets read and
        // transfers("10002") below depend on.
        BuyTest.login("13900000002", "xyz67890");
        JSONObject theirs = BuyTest.assets(server).getJSONArray("data").getJSONObject(0);
        // The recipient now holds 3.00 of the same tree: the 2 received on top of the 1 it held
        // before.
        assertEquals("杨梅树苗一号 3.00", theirs.getString("fruit_assets") + " " + theirs.getString("fruit_num"));
        JSONObject received = transfers("10002");
        assertEquals("收入 2.00 10001", received.getString("ioCheck") + " " + received.getString("amount") + " "
                + received.getString("memberIdx"));
    }

    @Test
    public void aWrongPasswordAnUnknownRecipientOrTooFewTreesAreRefused() throws Exception {
        Activity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_zengsong).performClick();
        Zengsong screen = chooseFirst(main);
        // Each attempt opens a fresh popup; here recipient and count are valid but the trade
        // password is wrong.
        assertEquals("支付密码错误(注:默认为登录密码)", give(giftPopup(screen), "13900000002", "000000"));
        assertEquals("该钱包地址或汇账号不存在", give(giftPopup(screen), "99999", "135790"));
        View sheet = giftPopup(screen);
        ((EditText) sheet.findViewById(R.id.shanshu_text)).setText("26");
        assertEquals("您的时间树不够", give(sheet, "13900000002", "135790"));
        // None of the three refused attempts moved any trees.
        assertEquals("25.00", BuyTest.assets(server).getJSONArray("data").getJSONObject(0).getString("fruit_num"));
    }

    @Test
    public void thePasswordDialogOpensAgainAfterTheBackKeyClosedIt() throws Exception {
        Activity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_zengsong).performClick();
        View sheet = giftPopup(chooseFirst(main));
        // Opens the password dialog and cancels it, as the back key would; give then presses
        // queding again and needs a new dialog to appear.
        sheet.findViewById(R.id.queding).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("赠送成功", give(sheet, "13900000002", "135790"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR image's real pixels
    public void scanOpensTheCameraStandInAndMyQrCodeIsMyWalletAddressAndSharesToNobody() throws Exception {
        Activity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_zengsong).performClick();
        Zengsong screen = chooseFirst(main);
        View sheet = giftPopup(screen);
        // Camera permission is granted before saoyisao is pressed; the press must then start
        // CaptureActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sheet.findViewById(R.id.saoyisao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // After setup, the capture screen built from that intent has already set RESULT_CANCELED.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // Returning that cancelled result with no data to the gift screen must leave the recipient
        // field empty.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", BuyTest.text(sheet, R.id.username));

        screen.findViewById(R.id.erweima666).performClick();
        Mine_erweima qr = BuyTest.next(screen, Mine_erweima.class);
        ImageView code = (ImageView) qr.findViewById(R.id.erweima_img);
        // Glide loads the QR image asynchronously, so the wait lasts until the drawable's current
        // layer is a GlideBitmapDrawable whose bitmap can be read.
        Host.waitFor(() -> code.getDrawable() != null && code.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Bitmap image = ((GlideBitmapDrawable) code.getDrawable().getCurrent()).getBitmap();
        // The bitmap's ARGB pixels, row by row, feed ZXing's luminance source; the hybrid
        // binarizer turns them into black and white for QRCodeReader, whose text is the member's
        // wallet address.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String wallet = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("SJL7c2e91b04fa35d68", wallet);
        qr.findViewById(R.id.erweima_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SelectPicPopupWindow_erweima && share.isShowing());
        // WeChat: nothing to send to (the stand-in answers false), and no thumbnail has come
        ShadowToast.reset();
        share.getContentView().findViewById(R.id.weixinhaoyou).performClick();
        assertFalse(share.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The first target closed the share popup, so it is opened again; the second target
        // answers with the 失败！ toast.
        qr.findViewById(R.id.erweima_share).performClick();
        share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.qqhaoyou).performClick();
        assertEquals("失败！", ShadowToast.getTextOfLatestToast());

        // the other member gifts to that address
        Activity theirs = BuyTest.mineTab(BuyTest.login("13900000002", "xyz67890"));
        theirs.findViewById(R.id.mine_zengsong).performClick();
        Zengsong their = BuyTest.next(theirs, Zengsong.class);
        ListView list = (ListView) their.findViewById(R.id.zengsongxuanze_list);
        Host.waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The decoded wallet address serves as the recipient, with this member's own trade
        // password, and the count is left as it is.
        assertEquals("赠送成功", give(giftPopup(their), wallet, "246801"));
        JSONObject sent = transfers("10002");
        // The log names 10001 as the counterparty, so the wallet address belongs to the first
        // member.
        assertEquals("送出 1.00 10001", sent.getString("ioCheck") + " " + sent.getString("amount") + " " + sent.getString("memberIdx"));
    }
}
