/*
 * Drives the oldest version's car screens under Robolectric: cost entry and its period totals, the
 * fuel log's consumption figures, and the server-backed list of cars. Costs and fuel fills are
 * entered through DialogFragments found by tag, filled with setText and confirmed by clicking
 * their buttons. The tests check the figures each screen shows and, for costs, the sums SQLite
 * holds. The car tests answer the stub's list, save and delete paths, then read back the form
 * fields the app sent. Figures appear only after further looper passes, so they are awaited with
 * until rather than read at once.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CarsCostsFuelTest extends OldestVersionTestBase {

    /**
     * Looks the field up in the fragment's own view, because a dialog's fields are not in the
     * activity's hierarchy; setText stands in for typing.
     */
    private static void type(DialogFragment dialog, int id, String text) {
        ((EditText) dialog.getView().findViewById(id)).setText(text);
    }

    /** Picks an item of the screen's header menu. */
    private static void menu(android.app.Activity screen, int item) {
        // The click pops up a PopupMenu. Its item listener is then called directly with the item
        // found by id, as tapping that entry would.
        screen.findViewById(R.id.id_menu_image).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** The fields of the cost types' dialog, opened from the menu, after its title. */
    private static ViewGroup costTypes(CostActivity cost) {
        menu(cost, R.id.id_menu_cost_type);
        // The dialog's view is a ViewGroup whose child 0 is the title, so child 1 holds the first
        // cost type and child 2 the second.
        return (ViewGroup) dialog(cost, "costtype").getView();
    }

    /** The sum of the costs SQLite keeps for a car. */
    private static double stored(CostActivity cost, int carId) {
        // SUM over no rows yields SQL NULL, which getDouble reads as 0. The test's 0 after
        // deletion relies on this.
        Cursor cursor = SqliteUtil.getInstance(cost).openQuery("dbcost", "select sum(fcost) from tbcost_item where fCarId=" + carId);
        cursor.moveToFirst();
        return cursor.getDouble(0);
    }

    @Test
    public void costsAreAddedEditedAndDeletedWithTheirTotals() throws Exception {
        CostActivity cost = Robolectric.buildActivity(CostActivity.class).setup().get();
        // A fresh screen starts with a month total of 0.00 and shows the first car, 我的爱车.
        until(() -> text(cost, R.id.id_st_month).equals("0.00"));
        assertEquals("我的爱车", text(cost, R.id.id_mycar_name));

        cost.findViewById(R.id.id_add_bt).performClick();
        DialogFragment add = dialog(cost, "cost");
        type(add, R.id.id_cost_cost, "120.5");
        // onActivityResult is called on the fragment directly, instead of opening the type list
        // and picking from it.
        add.onActivityResult(100, 0, null); // 油费, chosen in the type list
        // Dating the cost today puts it inside both the month and the 1-year totals, so 120.5
        // shows in each as 120.50.
        type(add, R.id.id_cost_date, Common.getDateString()); // picked in the date dialog
        type(add, R.id.id_cost_desc, "加满");
        add.getView().findViewById(R.id.id_confirm).performClick();
        until(() -> text(cost, R.id.id_st_month).equals("120.50"));
        assertEquals("120.50", text(cost, R.id.id_st_1year));
        assertEquals(120.5, stored(cost, 1), 0.001);

        // the list of the period: its first row after the header row
        cost.findViewById(R.id.id_pie_item_bar).performClick();
        // Child 1 of id_pages is the period's list page. Its child 0 is a header row, so a count
        // of 2 means the single cost row is bound at child 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) cost.findViewById(R.id.id_pages)).getChildAt(1).findViewById(R.id.id_cost_item_and_pie);
        until(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1).findViewById(R.id.id_cost_item);
        assertEquals("120.50", ((android.widget.TextView) row.findViewById(R.id.id_cost_cost)).getText().toString());
        // Clicking the row reopens the "cost" dialog with the entry's values. Changing 120.5 to
        // 100 replaces the entry, so the month shows 100.00 and not 220.50.
        row.performClick();
        DialogFragment edit = dialog(cost, "cost");
        assertEquals("加满", ((EditText) edit.getView().findViewById(R.id.id_cost_desc)).getText().toString());
        type(edit, R.id.id_cost_cost, "100");
        edit.getView().findViewById(R.id.id_confirm).performClick();
        until(() -> text(cost, R.id.id_st_month).equals("100.00"));

        // Deleting takes two dialogs: the cost dialog's delete button, then the confirmation
        // tagged "cost_delete_note".
        rows.getChildAt(1).findViewById(R.id.id_cost_item).performClick();
        dialog(cost, "cost").getView().findViewById(R.id.id_delete_confirm).performClick();
        dialog(cost, "cost_delete_note").getView().findViewById(R.id.positive_bt).performClick();
        until(() -> text(cost, R.id.id_st_month).equals("0.00"));
        assertEquals(0, stored(cost, 1), 0.001);

        // the second type, 路桥费, renamed: the screen opened again shows it renamed and the first as it was
        ViewGroup types = costTypes(cost);
        ((EditText) types.getChildAt(2)).setText("过路费");
        types.findViewById(R.id.id_confirm).performClick();
        // A second, freshly built CostActivity shows that the rename was stored and not just held
        // in the first screen's fields.
        ViewGroup again = costTypes(Robolectric.buildActivity(CostActivity.class).setup().get());
        assertEquals("油费", ((EditText) again.getChildAt(1)).getText().toString());
        assertEquals("过路费", ((EditText) again.getChildAt(2)).getText().toString());
    }

    @Test
    public void fuelLogAveragesTheFuelBetweenFills() throws Exception {
        // the sample car's log that the schema ships with: 934.92 L over 13.9 to 8582 km, the last 27.03 L not yet used
        GasWasting gas = Robolectric.buildActivity(GasWasting.class).setup().get();
        // (934.92 − 27.03) L over (8582 − 13.9) km gives 907.89 / 8568.1 × 100 ≈ 10.596, shown as
        // 10.6 L per 100 km.
        until(() -> text(gas, R.id.id_col_value).equals("10.6"));

        gas.findViewById(R.id.id_add_bt).performClick();
        DialogFragment fill = dialog(gas, "gaswasting");
        type(fill, R.id.id_gas_cost, "300");
        type(fill, R.id.id_gas_unitprice, "7.5");
        type(fill, R.id.id_gas_quantity, "40");
        type(fill, R.id.id_gas_mileage, "9082");
        type(fill, R.id.id_gas_date, Common.getDateString());
        // The fuel type is set through onActivityResult on the fragment, as the type list's answer
        // would be.
        fill.onActivityResult(100, 1, null); // 92#, chosen in the fuel list
        fill.getView().findViewById(R.id.id_confirm).performClick();
        // the figures are worked out again when the car is picked: now the 27.03 L are used up over 13.9 to
        // 9082 km, and the new 40 L wait
        menu(gas, R.id.id_menu_cost_democar);
        // 934.92 L over (9082 − 13.9) km gives 934.92 / 9068.1 × 100 ≈ 10.31, shown as 10.3.
        until(() -> text(gas, R.id.id_col_value).equals("10.3"));
    }

    @Test
    public void deletingAFillWorksTheFiguresOutAgain() throws Exception {
        // the sample car's log less its 27.03 L of 2014-02-07: 880.86 L over 13.9 to 8582 km; the last fill is then
        // measured from the one before it, 27.47 L over 8120 to 8582 km
        GasWasting gas = Robolectric.buildActivity(GasWasting.class).setup().get();
        until(() -> text(gas, R.id.id_col_value).equals("10.6"));
        gas.findViewById(R.id.id_pie_item_bar).performClick();
        gas.findViewById(R.id.id_pie_item_bar).performClick(); // the list of fills
        // Waits until a row with the date text is bound; fill returns null until then.
        until(() -> fill(gas, "02-07") != null);
        fill(gas, "02-07").performClick();
        dialog(gas, "gaswasting").getView().findViewById(R.id.id_delete_confirm).performClick();
        dialog(gas, "gas_delete_note").getView().findViewById(R.id.positive_bt).performClick();
        // 880.86 / 8568.1 × 100 ≈ 10.28 gives 10.3. For the last fill, 27.47 L over (8582 − 8120)
        // = 462 km gives ≈ 5.946, shown as 5.95.
        until(() -> text(gas, R.id.id_col_value).equals("10.3"));
        assertEquals("5.95", text(gas, R.id.id_col_value1));
    }

    /** The row of the fuel list showing this date ("MM-DD"). */
    private static View fill(GasWasting gas, String date) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the date, ignoring case. The first
        // match's parent is taken as the clickable row.
        gas.findViewById(R.id.id_pages).findViewsWithText(found, date, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    @Test
    public void myCarsAreListedAddedAndDeletedOnTheServer() throws Exception {
        loggedIn(USER);
        String car = "{\"id\":5,\"car_name\":\"小白\",\"province_code\":\"粤\",\"city_code\":\"A\",\"license_plate_number\":\"12345\","
                + "\"vin\":\"\",\"engine_number\":\"\",\"brand_id\":1,\"line_id\":11,\"model_id\":111}";
        backend.answer("user/car/list", reply("[" + car + "]"))
                .answer("user/car/car_save", reply("{\"id\":6}"))
                .answer("user/car/delete", reply("\"\""));
        MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        // Waits until the screen has inflated the car views and filled them from the stubbed list.
        until(() -> cars.findViewById(R.id.id_car_name) != null && text(cars, R.id.id_car_name).equals("小白"));
        // The plate shown joins province, city and number: 粤 + A + 12345.
        assertEquals("粤A12345", text(cars, R.id.id_license_plate_number));
        assertEquals("朗逸1.6L 手动舒适版", text(cars, R.id.id_model));

        cars.findViewById(R.id.id_add_bt).performClick();
        // Peeking leaves the intent queued, so opened still takes it; the peeked intent is kept to
        // hand the result back later.
        Intent add = shadowOf(cars).peekNextStartedActivity();
        MyCarsEditActivity edit = opened(cars, MyCarsEditActivity.class);
        // Calling the plate dialog's callback directly with a Bundle stands in for using the plate
        // picker.
        edit.onDialogPositiveClick(null, 4, plate("粤", "B", "54321"));
        edit.findViewById(R.id.id_save_bt).performClick();
        until(edit::isFinishing);
        assertEquals("54321", field(backend.last("user/car/car_save"), "license_plate_number"));
        Intent saved = shadowOf(edit).getResultIntent();
        // Robolectric does not return activity results by itself, so the edit screen's result is
        // handed back to the list. The counter then ends in "/2", one for each car.
        shadowOf(cars).receiveResult(add, shadowOf(edit).getResultCode(), saved);
        until(() -> text(cars, R.id.id_car_info).endsWith("/2"));

        cars.findViewById(R.id.id_remove_bt).performClick();
        dialog(cars, "remove_car_note").getView().findViewById(R.id.positive_bt).performClick();
        until(() -> backend.last("user/car/delete") != null);
        // Id 6 is the one the stubbed car_save reply gave the new car.
        assertEquals("6", field(backend.last("user/car/delete"), "id")); // the new car, on screen since it was added
    }

    @Test
    public void aCarEditedAndSavedKeepsItsOwnName() throws Exception {
        loggedIn(USER);
        backend.answer("user/car/list", reply("[{\"id\":5,\"car_name\":\"小白\",\"province_code\":\"粤\",\"city_code\":\"A\","
                        + "\"license_plate_number\":\"12345\",\"vin\":\"\",\"engine_number\":\"\",\"brand_id\":1,\"line_id\":11,\"model_id\":111}]"))
                .answer("user/car/car_save", reply("{\"id\":5}"));
        MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        until(() -> cars.findViewById(R.id.id_car_name) != null && text(cars, R.id.id_car_name).equals("小白"));
        cars.findViewById(R.id.id_edit_bt).performClick();
        MyCarsEditActivity edit = opened(cars, MyCarsEditActivity.class);
        assertEquals("小白", text(edit, R.id.id_car_name));
        edit.findViewById(R.id.id_save_bt).performClick();
        until(edit::isFinishing);
        // Saving an unchanged car sends back its own name in car_name.
        assertEquals("小白", field(backend.last("user/car/car_save"), "car_name"));
    }

    /**
     * Builds the Bundle the edit screen's plate callback reads, under the keys PROVINCE_CODE,
     * CITY_CODE and NUMBER_CODE.
     */
    private static android.os.Bundle plate(String province, String city, String number) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("PROVINCE_CODE", province);
        b.putString("CITY_CODE", city);
        b.putString("NUMBER_CODE", number);
        return b;
    }
}
