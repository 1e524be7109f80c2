/*
 * Exercises the material rental board, the second-hand market, the per-menu and per-category
 * lists, the rental and second-hand publish forms, and the bundled city database through
 * Robolectric against the test server. rental and second seed server rows whose menuid is looked
 * up by name in the server's menu table. Opening boards, clicking, picking rows and reading list
 * pages go through static helpers shared with BoardsTest. addPhoto injects photos by answering the
 * form's album request with a file written on disk. The tests check list counts across pages of
 * 15, the rows stored after a publish, and the order of the forms' validation toasts.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalrevan.workmate.activity.AlbumActivity;
import com.jalrevan.workmate.activity.AlterinfoActivity;
import com.jalrevan.workmate.activity.CargoPosteActivity;
import com.jalrevan.workmate.activity.EquipmentActivity;
import com.jalrevan.workmate.activity.EquipmentDetailsActivity;
import com.jalrevan.workmate.activity.LeaseMentActivity;
import com.jalrevan.workmate.activity.LeaseReleaseActivity;
import com.jalrevan.workmate.activity.Perfectdata3Activity;
import com.jalrevan.workmate.activity.Perfectdata4Activity;
import com.jalrevan.workmate.activity.SecondDetailsActivity;
import com.jalrevan.workmate.activity.SecondMentActivity;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.db.DataBaseHelper;
import com.jalrevan.workmate.server.Db;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.jalrevan.workmate.BoardsTest.click;
import static com.jalrevan.workmate.BoardsTest.idle2s;
import static com.jalrevan.workmate.BoardsTest.login;
import static com.jalrevan.workmate.BoardsTest.open;
import static com.jalrevan.workmate.BoardsTest.page;
import static com.jalrevan.workmate.BoardsTest.pick;
import static com.jalrevan.workmate.BoardsTest.frame;
import static com.jalrevan.workmate.BoardsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 材料租售、二手市场、分类列表和两个发布页面 */
public class MarketTest extends ServerTest {

    /**
     * Runs before every test, so any test that reaches the photo chooser already holds both
     * permissions.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the menuid of the menu row with that name. first returns null when no row matches,
     * so an unknown name throws NullPointerException here.
     */
    private Object menu(String name) {
        return server.db.first("menu", "menuname", name).get("menuid");
    }

    /**
     * type and saleorrental are stored unchanged. In
     * materialsBoardListsRentalsAndWantedSearchesAndOpens the type-2 row is listed on the board's
     * second tab and the two type-1 rows on the first. Price and createtime are fixed for every
     * row.
     */
    private Map<String, Object> rental(String title, String menu, int type, int saleorrental) {
        return server.db.insert("salerental", "saleid", Db.of("goodstitle", title, "salerentalinfo", "九成新", "menuid", menu(menu),
                "cmenuname", menu, "salerentaltype", type, "saleorrental", saleorrental, "salerentalprice", 100, "createtime", 0L));
    }

    /**
     * Inserts a second-hand row under the named menu. The price is a double;
     * theSixHomeCategoriesListTheirItems passes -1 for one item.
     */
    private Map<String, Object> second(String title, String menu, double price) {
        return server.db.insert("secondary", "productid", Db.of("producttitle", title, "productdescription", "好用", "menuid", menu(menu),
                "cmenuname", menu, "productprice", price, "productdatetime", 0L));
    }

    /**
     * Casts to TextView, so the helper also works on labels that show a picked value.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A board opened by a finger (touch mode); getCurrentFocus() answers what the window holds, as on a phone. */
    private static <T extends Activity> T openByTouch(Class<T> cls) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        T board = open(cls);
        shadowOf(board).setCurrentFocus(board.getWindow().getDecorView().findFocus());
        return board;
    }

    /** Opens the search bar, types the text (the field taking focus as a tap gives it) and confirms. */
    private static void search(Activity board, String text) {
        // The bar is opened only when it is not already visible, so a second search in a row
        // reuses the open bar.
        if (board.findViewById(R.id.llll).getVisibility() != View.VISIBLE) {
            click(board, R.id.search_ll);
        }
        // The field takes focus the way a tap would give it, before the text is typed.
        shadowOf(board).setCurrentFocus(board.findViewById(R.id.AutoCompleteTextView));
        type(board, R.id.AutoCompleteTextView, text);
        click(board, R.id.search_textView);
    }

    /** Adds a photo through the album, as AlbumActivity returns it; returns the album's file. */
    private static File addPhoto(Activity form, int addButton) throws Exception {
        // The file name comes from nanoTime, so two photos in one test do not overwrite each
        // other.
        File photo = new File(form.getFilesDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        click(form, addButton);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Chooser item 1 leads to the album. Item 0 starts the camera, as
        // aPhotoTakenWhileTheFormWasRecreatedIsAdded shows.
        shadowOf(choose).clickOnItem(1);
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Answers the album request with the file's path in the dataList extra, the same shape the
        // form reads back.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("dataList", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        settle();
        // The file is returned so a caller can check that removing the photo from the form leaves
        // it on disk.
        return photo;
    }

    /** The category drawer's row for a first-level menu. */
    private static View categoryRow(ListView drawer, int row) {
        // getChildAt only returns rows the list has laid out, so frame() runs first.
        frame();
        return drawer.getChildAt(row);
    }

    /** Picks a second-level category in the drawer: row, then the cell in its grid. */
    private static void pickCategory(ListView drawer, int row, int cell) {
        pick((AdapterView<?>) categoryRow(drawer, row).findViewById(R.id.item_second_MyGridView), cell);
    }

    /** Types a custom second-level name into a first-level row and confirms it. */
    private static void customCategory(ListView drawer, int row, String name) {
        View view = categoryRow(drawer, row);
        ((EditText) view.findViewById(R.id.item_second_edittext)).setText(name);
        // The row's confirm button applies the typed name as the chosen category.
        view.findViewById(R.id.item_second_sur).performClick();
        settle();
    }

    @Test
    public void materialsBoardListsRentalsAndWantedSearchesAndOpens() {
        // 板块还空着，没碰输入框就点取消
        Perfectdata3Activity empty = openByTouch(Perfectdata3Activity.class);
        click(empty, R.id.search_ll);
        click(empty, R.id.search_textView);
        assertEquals(View.GONE, empty.findViewById(R.id.llll).getVisibility());
        Map<String, Object> steel = rental("螺纹钢出租", "钢材", 1, 1);
        rental("挖掘机出售", "挖掘机", 1, 2);
        rental("求租塔吊", "塔吊", 2, 1);
        Perfectdata3Activity board = open(Perfectdata3Activity.class);
        assertTrue(texts(board.findViewById(R.id.gallery)).containsAll(Arrays.asList("材料", "设备")));
        ListView rentals = page(board, 0);
        // Only the two type-1 rentals are on the first page; the type-2 row belongs to the second
        // tab.
        assertEquals(2, rentals.getCount());
        ((TabLayout) board.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        settle();
        assertEquals(Arrays.asList("求租塔吊"), rows(page(board, 1)).subList(0, 1));
        ((TabLayout) board.findViewById(R.id.mTabLayout)).getTabAt(0).select();
        settle();

        // Text that is only spaces counts as empty and is refused with a toast.
        search(board, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(board, "钢");
        assertEquals(View.GONE, board.findViewById(R.id.llll).getVisibility());
        assertEquals(1, rentals.getCount());
        // 分类名格子：全部、材料、钢材、木材、水泥、设备……
        click(board, R.id.search_ll);
        pick(board.findViewById(R.id.title_GridView), 0);
        assertEquals(2, rentals.getCount());
        // Cell 5 is the equipment category, following the grid order in the comment above, so the
        // excavator row is listed.
        pick(board.findViewById(R.id.title_GridView), 5);
        assertTrue(rows(rentals).contains("挖掘机出售"));
        // Typing the "all" label as a search term lists every row again, here two.
        search(board, "全部");
        assertEquals(2, rentals.getCount());

        // Row 1 is the steel rental. Its saleid goes out as requireid, and its type as the type
        // extra.
        pick(rentals, 1);
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(EquipmentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(steel.get("saleid"), detail.getIntExtra("requireid", 0));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void aMenusRentalsAreListedBySubMenuFifteenAtATime() {
        // Sixteen steel rows plus one wood row fall under the materials menu; the excavator
        // belongs to equipment and is not counted. That is 17 rows: 15 on the first page and 2
        // more after one scroll.
        for (int i = 1; i <= 16; i++) {
            rental("钢管" + i, "钢材", 1, 1);
        }
        Map<String, Object> wood = rental("松木方", "木材", 2, 2);
        rental("挖掘机出售", "挖掘机", 1, 2);
        Perfectdata3Activity board = open(Perfectdata3Activity.class);
        ((ViewGroup) board.findViewById(R.id.gallery)).getChildAt(0).findViewById(R.id.heng_image).performClick();
        LeaseMentActivity ment = next(board, LeaseMentActivity.class);
        assertEquals("材料", text(ment, R.id.tv_title_topstyle1));
        TabLayout tabs = ment.findViewById(R.id.equipment_tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        ListView list = ment.findViewById(R.id.material_listview);
        assertEquals(15, list.getCount());
        scroll(list, true);
        assertEquals(17, list.getCount());
        pick(list, 16);
        // Coming back from a detail page reloads only the first page, 15 rows.
        comeBack(ment);
        assertEquals(15, list.getCount());
        // Each scroll for more happens after idle2s().
        idle2s();
        scroll(list, true);
        assertEquals(17, list.getCount());
        idle2s();
        scroll(list, true);
        // A third scroll finds nothing past row 17 and toasts "no more data".
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(2).select();
        settle();
        // Tab 2 is the wood sub-menu, whose only row is the type-2 wood item.
        assertEquals(1, list.getCount());
        pick(list, 0);
        Intent detail = shadowOf(ment).getNextStartedActivity();
        assertEquals(wood.get("saleid"), detail.getIntExtra("requireid", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
        tabs.getTabAt(3).select();
        settle();
        // Tab 3 has no rows, so the list empties and the empty toast shows.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void publishARentalWithAPhoto() throws Exception {
        // login returns the worker id that the published row must carry.
        int me = login(server, "李工");
        Perfectdata3Activity board = open(Perfectdata3Activity.class);
        click(board, R.id.material_ImageView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rent).performClick();
        LeaseReleaseActivity form = next(board, LeaseReleaseActivity.class);
        assertEquals("发布租赁", text(form, R.id.tv_title_cetenr_left));
        type(form, R.id.lease_relese_title, "螺纹钢");
        type(form, R.id.lease_relese_content, "直径20，两百吨");
        // Picking a seven-day validity is stored as publishcycle 7. The one-month rental cycle is
        // stored as salerentalcycle 30 and labelled as shown.
        click(form, R.id.lease_relese_xiao_time);
        click(form, R.id.lease_relese_time_seven);
        click(form, R.id.lease_relese_time);
        click(form, R.id.lease_relese_time_one_months);
        assertEquals("一个月起租", text(form, R.id.lease_relese_time));
        type(form, R.id.lease_relese_price_edittext, "200");
        click(form, R.id.lease_relese_classification);
        // Drawer row 0, cell 0 is the steel sub-menu, which becomes the label and the stored
        // cmenuname.
        pickCategory(form.findViewById(R.id.lease_relese_time_listview), 0, 0);
        assertEquals("钢材", text(form, R.id.lease_relese_classification));
        click(form, R.id.lease_relese_delivery);
        click(form, R.id.lease_relese_delivery_since);
        type(form, R.id.lease_relese_address, "西安市雁塔区");
        // 去掉选的照片：相册里的原图还在
        File photo = addPhoto(form, R.id.lease_relese_imageview);
        GridView photos = form.findViewById(R.id.lease_relese_gridview);
        // A fresh view for position 0 from the grid's adapter exposes that photo's delete button.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_gridview_img_del).performClick();
        assertTrue(photo.exists());
        // Only the second photo remains, so image1 is an uploaded path and image2 stays null.
        addPhoto(form, R.id.lease_relese_imageview);
        click(form, R.id.lease_relese_but);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Map<String, Object> item = server.db.first("salerental", "goodstitle", "螺纹钢");
        assertEquals(me, item.get("workerid"));
        assertEquals("钢材", item.get("cmenuname"));
        assertEquals(200.0, item.get("salerentalprice"));
        assertEquals(7, item.get("publishcycle"));
        assertEquals(30, item.get("salerentalcycle"));
        assertTrue(((String) item.get("image1")).startsWith("/upload/"));
        assertNull(item.get("image2"));
    }

    @Test
    public void aListedCategoryPickedAfterACustomNameIsPostedWithoutIt() {
        login(server, "李工");
        // 求租求购（从一个分类的列表发起）：自定义了"螺纹钢"又点了"设备"这一行
        Perfectdata3Activity board = open(Perfectdata3Activity.class);
        ((ViewGroup) board.findViewById(R.id.gallery)).getChildAt(0).findViewById(R.id.heng_image).performClick();
        LeaseMentActivity ment = next(board, LeaseMentActivity.class);
        // Publishing from inside a menu list offers the wanted-ad option, which saves
        // salerentaltype 2.
        click(ment, R.id.equipment_ImageView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_soliciting).performClick();
        LeaseReleaseActivity lease = next(ment, LeaseReleaseActivity.class);
        assertEquals("求租", text(lease, R.id.tv_title_cetenr_left));
        type(lease, R.id.lease_relese_title, "求租钢材");
        type(lease, R.id.lease_relese_content, "两百吨");
        click(lease, R.id.lease_relese_xiao_time);
        click(lease, R.id.lease_relese_time_fifteen);
        click(lease, R.id.lease_relese_time);
        // A custom cycle of 45 is shown as "45天" and saved as salerentalcycle 45.
        type(lease, R.id.lease_relese_time_edittext, "45");
        click(lease, R.id.lease_relese_time_sure);
        assertEquals("45天", text(lease, R.id.lease_relese_time));
        // Checking this box makes the saved price -1.0 instead of a typed amount.
        click(lease, R.id.lease_relese_price_checkbox);
        ListView drawer = lease.findViewById(R.id.lease_relese_time_listview);
        click(lease, R.id.lease_relese_classification);
        // A custom name is set first and then replaced by picking drawer row 1 as a whole. The
        // first-level name is what gets saved, and the custom name is never added to the menu
        // table.
        customCategory(drawer, 0, "螺纹钢");
        assertEquals("螺纹钢", text(lease, R.id.lease_relese_classification));
        click(lease, R.id.lease_relese_classification);
        pick(drawer, 1);
        assertEquals("设备", text(lease, R.id.lease_relese_classification));
        click(lease, R.id.lease_relese_delivery);
        click(lease, R.id.lease_relese_delivery_logistics);
        type(lease, R.id.lease_relese_address, "西安");
        click(lease, R.id.lease_relese_but);
        Map<String, Object> wanted = server.db.first("salerental", "goodstitle", "求租钢材");
        assertEquals("设备", wanted.get("cmenuname"));
        assertEquals(-1.0, wanted.get("salerentalprice"));
        assertEquals(45, wanted.get("salerentalcycle"));
        assertEquals(2, wanted.get("salerentaltype"));
        // 二手：自定义了"电饭煲"又点了"手动工具"
        CargoPosteActivity cargo = open(CargoPosteActivity.class);
        ListView cargoDrawer = cargo.findViewById(R.id.second_send_ListView);
        click(cargo, R.id.second_send_classification);
        customCategory(cargoDrawer, 1, "电饭煲");
        click(cargo, R.id.second_send_classification);
        // Drawer row 0, cell 1 picks a listed sub-menu after the custom name. As with the rental
        // form, only the listed name is posted.
        pickCategory(cargoDrawer, 0, 1);
        assertEquals("手动工具", text(cargo, R.id.second_send_classification));
        fillCargo(cargo);
        click(cargo, R.id.zl_but);
        assertEquals("手动工具", server.db.first("secondary", "producttitle", "冲击钻").get("cmenuname"));
        assertNull(server.db.first("menu", "menuname", "螺纹钢"));
        assertNull(server.db.first("menu", "menuname", "电饭煲"));
    }

    /** Everything but the category of the second-hand form, with one photo. */
    private void fillCargo(CargoPosteActivity cargo) {
        type(cargo, R.id.second_send_title, "冲击钻");
        type(cargo, R.id.second_send_content, "用过半年");
        click(cargo, R.id.second_send_time);
        click(cargo, R.id.second_send_time_thirty);
        type(cargo, R.id.second_send_price, "150");
        click(cargo, R.id.second_send_delivery);
        click(cargo, R.id.second_send_delivery_logistics);
        type(cargo, R.id.second_send_address, "西安");
        try {
            addPhoto(cargo, R.id.second_send_image);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void publishASecondHandItemUnderANewSubCategory() {
        int me = login(server, "李工");
        Perfectdata4Activity board = open(Perfectdata4Activity.class);
        click(board, R.id.material_ImageView);
        CargoPosteActivity cargo = next(board, CargoPosteActivity.class);
        assertEquals("二手发布", text(cargo, R.id.tv_title_topstyle1));
        click(cargo, R.id.second_send_classification);
        // Row 1 is the first-level menu the new name is created under, as the parentid check below
        // shows.
        customCategory(cargo.findViewById(R.id.second_send_ListView), 1, "电饭煲");
        assertEquals("电饭煲", text(cargo, R.id.second_send_classification));
        fillCargo(cargo);
        click(cargo, R.id.zl_but);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cargo.isFinishing());
        Map<String, Object> item = server.db.first("secondary", "producttitle", "冲击钻");
        assertEquals(me, item.get("workerid"));
        assertEquals(150.0, item.get("productprice"));
        assertEquals(30, item.get("releasevalidity"));
        // The logistics delivery choice is stored as deliverymethod 1.
        assertEquals(1, item.get("deliverymethod"));
        assertTrue(((String) item.get("picture1")).startsWith("/upload/"));
        Map<String, Object> created = server.db.first("menu", "menuname", "电饭煲");
        // The item is filed under the newly created menu, whose parent is the row-1 menu.
        assertEquals(item.get("menuid"), created.get("menuid"));
        assertEquals(menu("生活用品"), created.get("parentid"));
        // 新的二级分类出现在二手市场的分类里
        Perfectdata4Activity again = open(Perfectdata4Activity.class);
        ((ViewGroup) again.findViewById(R.id.gallery)).getChildAt(1).findViewById(R.id.heng_image).performClick();
        SecondMentActivity ment = next(again, SecondMentActivity.class);
        TabLayout tabs = ment.findViewById(R.id.equipment_tablayout);
        assertEquals("电饭煲", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void publishFormsCheckTheirFieldsInOrder() {
        login(server, "李工");
        LeaseReleaseActivity lease = start(LeaseReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaseReleaseActivity.class).putExtra("type", 1));
        // Nine toasts against eight fills. Each round submits, checks toast i, then fills field i,
        // so the last round only checks the photo toast and nothing is ever saved.
        String[] toasts = {"请输入商品名称", "请输入商品详情", "请选择有效期", "请选择商品租赁周期", "请输入商品租赁价格",
                "请选择商品分类", "请选择配送方式", "请输入商品地址", "请上传最少1张商品照片"};
        Runnable[] fills = {
                () -> type(lease, R.id.lease_relese_title, "钢管"),
                () -> type(lease, R.id.lease_relese_content, "九成新"),
                () -> click(lease, R.id.lease_relese_time_sixty),
                () -> click(lease, R.id.lease_relese_time_half_year),
                () -> type(lease, R.id.lease_relese_price_edittext, "50"),
                () -> {
                    click(lease, R.id.lease_relese_classification);
                    pickCategory(lease.findViewById(R.id.lease_relese_time_listview), 1, 0);
                },
                () -> click(lease, R.id.lease_relese_delivery_since),
                () -> type(lease, R.id.lease_relese_address, "西安"),
        };
        for (int i = 0; i < toasts.length; i++) {
            click(lease, R.id.lease_relese_but);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) fills[i].run();
        }
        assertTrue(server.db.table("salerental").isEmpty());
        // 自定义租赁周期、发票税率
        click(lease, R.id.lease_relese_time_sure);
        assertEquals("请输入自定义的租赁周期", ShadowToast.getTextOfLatestToast());
        click(lease, R.id.fb_zl_invoice);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tv_dialog_rete_sur).performClick();
        assertEquals("请输入税率", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_dialog_rete)).setText("18");
        rate.findViewById(R.id.tv_dialog_rete_sur).performClick();
        // A rate of 18 is refused and 13 is accepted, which closes the dialog.
        assertEquals("请输入正确税率", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_dialog_rete)).setText("13");
        rate.findViewById(R.id.tv_dialog_rete_sur).performClick();
        assertFalse(rate.isShowing());

        CargoPosteActivity cargo = open(CargoPosteActivity.class);
        // The second-hand form repeats the walk without a rental-cycle step: eight toasts, seven
        // fills.
        String[] cargoToasts = {"请输入商品名称", "请输入商品详情", "请选择有效期", "请输入商品租赁价格",
                "请选择商品分类", "请选择配送方式", "请输入商品地址", "请上传最少1张商品照片"};
        Runnable[] cargoFills = {
                () -> type(cargo, R.id.second_send_title, "冲击钻"),
                () -> type(cargo, R.id.second_send_content, "用过半年"),
                () -> click(cargo, R.id.second_send_time_seven),
                () -> type(cargo, R.id.second_send_price, "150"),
                () -> {
                    click(cargo, R.id.second_send_classification);
                    pick(cargo.findViewById(R.id.second_send_ListView), 0);
                },
                () -> click(cargo, R.id.second_send_delivery_Since),
                () -> type(cargo, R.id.second_send_address, "西安"),
        };
        for (int i = 0; i < cargoToasts.length; i++) {
            click(cargo, R.id.zl_but);
            assertEquals(cargoToasts[i], ShadowToast.getTextOfLatestToast());
            if (i < cargoFills.length) cargoFills[i].run();
        }
        assertTrue(server.db.table("secondary").isEmpty());
    }

    @Test
    public void secondHandMarketPagesSearchesAndOpens() {
        // 市场还空着，没碰输入框就点分类名格子"全部"
        Perfectdata4Activity empty = openByTouch(Perfectdata4Activity.class);
        click(empty, R.id.search_ll);
        pick(empty.findViewById(R.id.title_GridView), 0);
        assertEquals(View.GONE, empty.findViewById(R.id.llll).getVisibility());
        for (int i = 1; i <= 16; i++) {
            second("电钻" + i, "电动工具", 100 + i);
        }
        Map<String, Object> pot = second("铁锅", "厨房用品", 30);
        Perfectdata4Activity board = open(Perfectdata4Activity.class);
        click(board, R.id.material_ImageView);
        // Here the board's publish button starts AlterinfoActivity.
        assertEquals(AlterinfoActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        ListView list = board.findViewById(R.id.material_listview);
        assertEquals(15, list.getCount());
        // The pot, inserted last, is the first row of the first page of 15.
        assertEquals("铁锅", rows(list).get(0));
        scroll(list, true);
        assertEquals(17, list.getCount());
        search(board, "锅");
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, board.findViewById(R.id.llll).getVisibility());
        search(board, "挖掘机");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        // 分类名格子：全部、工具、电动工具……
        pick(board.findViewById(R.id.title_GridView), 2);
        assertEquals(15, list.getCount());
        pick(board.findViewById(R.id.title_GridView), 0);
        assertEquals(15, list.getCount());
        assertEquals("铁锅", rows(list).get(0));
        pick(list, 0);
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(SecondDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pot.get("productid"), detail.getIntExtra("requireid", 0));
    }

    @Test
    public void aSecondHandMenuIsListedByFirstAndSecondLevel() {
        second("电钻", "电动工具", 100);
        Map<String, Object> hammer = second("锤子", "手动工具", 20);
        second("铁锅", "厨房用品", 30);
        Perfectdata4Activity board = open(Perfectdata4Activity.class);
        ((ViewGroup) board.findViewById(R.id.gallery)).getChildAt(0).findViewById(R.id.heng_image).performClick();
        // Peeking leaves the intent queued for next() below. Its "object" extra carries the tool
        // menu's sub-menus, each with the tool menu as parentid.
        Intent intent = shadowOf(board).peekNextStartedActivity();
        List<SecondOneBean.DataBean.SecondorderBean> tabs = (List<SecondOneBean.DataBean.SecondorderBean>) intent.getSerializableExtra("object");
        assertEquals(menu("工具"), tabs.get(0).getParentid());
        SecondMentActivity ment = next(board, SecondMentActivity.class);
        assertEquals("工具", text(ment, R.id.tv_title_topstyle1));
        ListView list = ment.findViewById(R.id.material_listview);
        assertEquals(2, list.getCount());
        ((TabLayout) ment.findViewById(R.id.equipment_tablayout)).getTabAt(2).select();
        settle();
        assertEquals(1, list.getCount());
        pick(list, 0);
        assertEquals(hammer.get("productid"), shadowOf(ment).getNextStartedActivity().getIntExtra("requireid", 0));
        // After returning from the detail page, the list stays filtered to the selected tab.
        comeBack(ment);
        assertEquals(1, list.getCount());
    }

    @Test
    public void theSixHomeCategoriesListTheirItems() {
        rental("螺纹钢出租", "钢材", 1, 1);
        Map<String, Object> digger = rental("挖掘机出售", "挖掘机", 1, 2);
        second("电钻", "电动工具", 100);
        second("铁锅", "厨房用品", 30);
        second("旧瓷砖", "瓷砖", -1);
        Map<String, Object> pipe = second("PVC管", "管材", 5);
        String[] types = {"材料", "设备", "工程助手", "物美价廉", "工具", "生活用品"};
        // Expected rows for each category, in display order. The bargain list shows three of the
        // four second-hand items; the one priced -1 is absent.
        String[][] rows = {{"螺纹钢出租"}, {"挖掘机出售"}, {"挖掘机出售", "螺纹钢出租"}, {"PVC管", "铁锅", "电钻"}, {"电钻"}, {"铁锅"}};
        EquipmentActivity[] screens = new EquipmentActivity[types.length];
        for (int i = 0; i < types.length; i++) {
            screens[i] = start(EquipmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class).putExtra("type", types[i]));
            assertEquals(types[i], text(screens[i], R.id.tv_title_topstyle1));
            ListView list = screens[i].findViewById(R.id.material_listview);
            assertEquals(rows[i].length, list.getCount());
            for (int j = 0; j < rows[i].length; j++) {
                assertEquals(rows[i][j], texts(list.getAdapter().getView(j, null, list)).get(0));
            }
        }
        // Equipment rows open EquipmentDetailsActivity with saleid, and bargain rows open
        // SecondDetailsActivity with productid.
        pick(screens[1].findViewById(R.id.material_listview), 0);
        Intent lease = shadowOf(screens[1]).getNextStartedActivity();
        assertEquals(EquipmentDetailsActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals(digger.get("saleid"), lease.getIntExtra("requireid", 0));
        pick(screens[3].findViewById(R.id.material_listview), 0);
        Intent product = shadowOf(screens[3]).getNextStartedActivity();
        assertEquals(SecondDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(pipe.get("productid"), product.getIntExtra("requireid", 0));
        // 没有商品的分类
        server.db.table("secondary").clear();
        EquipmentActivity empty = start(EquipmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class).putExtra("type", "工具"));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) empty.findViewById(R.id.material_listview)).getCount());
    }

    @Test
    public void aCategoryListComingBackWhileLoadingMoreShowsEachRowOnce() {
        for (int i = 1; i <= 17; i++) {
            rental("钢管" + i, "钢材", 1, 1);
        }
        EquipmentActivity screen = start(EquipmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class).putExtra("type", "材料"));
        ListView list = screen.findViewById(R.id.material_listview);
        scroll(list, true);
        assertEquals(17, list.getCount());
        idle2s();
        // back from a detail page, the list is scrolled to its end before page 1 has come
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        while (list.canScrollList(1)) {
            list.scrollListBy(50);
        }
        settle();
        assertTrue(list.getCount() <= 17);
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedIsAdded() throws Exception {
        login(server, "李工");
        // Registers ProfileTest's provider under the MediaStore authority before the form starts.
        Robolectric.setupContentProvider(ProfileTest.MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<LeaseReleaseActivity> form = Robolectric.buildActivity(LeaseReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaseReleaseActivity.class).putExtra("type", 1)).setup();
        settle();
        click(form.get(), R.id.lease_relese_imageview);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        // The form names the camera's output file in EXTRA_OUTPUT. A real 40x40 JPEG is written
        // there, as a camera would do.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the system ends the form while the camera is open
        form.recreate();
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, ((GridView) form.get().findViewById(R.id.lease_relese_gridview)).getCount());
    }

    @Test
    public void aMenusListComingBackWhileLoadingMoreShowsEachRowOnce() {
        for (int i = 1; i <= 16; i++) {
            rental("钢管" + i, "钢材", 1, 1);
        }
        rental("松木方", "木材", 2, 2);
        Perfectdata3Activity board = open(Perfectdata3Activity.class);
        ((ViewGroup) board.findViewById(R.id.gallery)).getChildAt(0).findViewById(R.id.heng_image).performClick();
        LeaseMentActivity ment = next(board, LeaseMentActivity.class);
        ListView list = ment.findViewById(R.id.material_listview);
        scroll(list, true);
        assertEquals(17, list.getCount());
        idle2s();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ment);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ment);
        while (list.canScrollList(1)) {
            list.scrollListBy(50);
        }
        settle();
        assertTrue(list.getCount() <= 17);
    }

    @Test
    public void cityDbIsCopiedFromTheAssetsAndOpened() {
        // The first open must leave city.db as a file in the app's database directory.
        SQLiteDatabase db = DataBaseHelper.openDatabase(RuntimeEnvironment.getApplication());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("city.db").isFile());
        List<String> provinces = new ArrayList<>();
        try (Cursor c = db.rawQuery("select areaName from region where level = ? order by areaId", new String[]{"1"})) {
            while (c.moveToNext()) provinces.add(c.getString(0));
        }
        // The query must return exactly three level-1 regions, and all three names must be
        // present.
        assertEquals(Arrays.asList("北京市", "陕西省", "广东省").size(), provinces.size());
        assertTrue(provinces.containsAll(Arrays.asList("北京市", "广东省", "陕西省")));
        db.close();
        // Opening a second time, after the first copy exists, still gives a usable database.
        // Parent 440100 has exactly two child rows.
        SQLiteDatabase again = DataBaseHelper.openDatabase(RuntimeEnvironment.getApplication());
        try (Cursor c = again.rawQuery("select count(*) from region where parentId = ?", new String[]{"440100"})) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
        }
    }
}
