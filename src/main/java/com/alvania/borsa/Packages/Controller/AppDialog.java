/*
 * Builds and shows the app's modal dialogs for editing a cart line, reporting a price, confirming
 * cart actions, warning about short stock, logging out, and resetting or changing a password. Each
 * method inflates a layout into a fresh Dialog, sets right-to-left or left-to-right direction from
 * LanguageHelper, stretches the window to full width with wrapped height, loads two typefaces from
 * assets, and wires button listeners. The dialogs do no cart or account work themselves: on
 * confirmation they hand data to caller-supplied interfaces or to a ReportPresenter, and most then
 * cancel themselves. The Context given to the constructor must be an Activity, since every method
 * casts it to read the display. The edit-cart dialog can hand off to the price-report dialog, and
 * the change-password dialog is returned unshown so the caller controls its lifetime.
 */
package com.alvania.borsa.Packages.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvania.borsa.Packages.Adapter.CustomSpinnerAdapter;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.ChangePasswordListener;
import com.alvania.borsa.Packages.Interface.ForgetPasswordInterface;
import com.alvania.borsa.Packages.Interface.LogoutInterface;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.Product.Unit;
import com.alvania.borsa.Packages.Presenter.ReportPresenter;
import com.alvania.borsa.R;
import com.fourhcode.forhutils.FUtilsValidation;

import java.util.List;
import java.util.Map;

/**
 * Holds one Context and a few helper objects shared by all the dialogs it builds; it keeps no
 * reference to any shown dialog, so each call creates an independent Dialog.
 */
public class AppDialog {

    /**
     * Used to construct each Dialog, to load assets and drawables, and, cast to Activity, to read
     * the default display.
     */
    private Context context;
    private LanguageHelper languageHelper;
    private Toast toast;
    private Variables variables;
    /**
     * Shows every validation and failure message in these dialogs; built once in the constructor
     * from the same Context.
     */
    CustomToast customToast ;


    public AppDialog(Context context) {
        this.context = context;
        variables = new Variables();
        languageHelper = new LanguageHelper(context);
        // Sets the app language to "ar" on each construction, before any dialog asks
        // languageHelper which layout direction to apply.
        languageHelper.setAppLanguage("ar");
        customToast = new CustomToast(context);
    }


    /**
     * Shows a non-cancelable editor for one cart line. paramters must hold stockLimit as a number
     * and reportStatus and itemUnit as non-null strings, and units must be non-empty. On a valid
     * edit the chosen unit id and quantity are written into paramters and passed to
     * cartInterface.editCartItem; the flag icon instead switches to the price-report dialog.
     */
    public void showDialogEditCartItem(final CartInterface cartInterface, final Map<String, String> paramters, final ReportInterface reportInterface, final List<Unit> units) {
        final Dialog dialogEditCartItem = new Dialog(context);
        dialogEditCartItem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain every id looked up below; a missing one makes findViewById
        // return null and the first call on that view throws.
        dialogEditCartItem.setContentView(R.layout.edit_cart_item_dialog);
        // Not cancelable, so a back press does not close it; only Edit, Cancel or the flag icon
        // do.
        dialogEditCartItem.setCancelable(false);
        LinearLayout linearLayout = dialogEditCartItem.findViewById(R.id.container);
        // Right-to-left when the helper reports "ar", left-to-right for any other value; only the
        // container's direction is set.
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        // A transparent window background means only the layout's own background is drawn around
        // the content.
        dialogEditCartItem.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Throws ClassCastException if the Context is not an Activity.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // Starts from the window's current attributes so only width, height and gravity change:
        // full screen width, height fitted to the content, centered.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogEditCartItem.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogEditCartItem.getWindow().setAttributes(layoutParams);
        dialogEditCartItem.setCancelable(false);


        // Parsed once before any listener is attached; a missing or non-numeric stockLimit throws
        // NumberFormatException here and the dialog is never shown.
        int stockLimitNum = Integer.parseInt(paramters.get("stockLimit"));

        TextView TV_itemName = dialogEditCartItem.findViewById(R.id.TV_itemName);
        TextView TV_unit = dialogEditCartItem.findViewById(R.id.TV_unit);
        TextView TV_num = dialogEditCartItem.findViewById(R.id.TV_num);

        EditText ET_num = dialogEditCartItem.findViewById(R.id.ET_num);

        Spinner S_unit = dialogEditCartItem.findViewById(R.id.S_unit);

        Button Btn_edit = dialogEditCartItem.findViewById(R.id.Btn_edit);
        Button Btn_cancel = dialogEditCartItem.findViewById(R.id.Btn_cancel);

        ImageView IV_reportQuan = dialogEditCartItem.findViewById(R.id.IV_reportQuan);

        // Both fonts are read from assets on every call; the regular face goes to the quantity
        // field, both buttons, the name and the stock label, while TV_unit keeps the layout's
        // font.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

        ET_num.setTypeface(tf1);
        Btn_edit.setTypeface(tf1);
        Btn_cancel.setTypeface(tf1);
        TV_itemName.setTypeface(tf1);
        TV_num.setTypeface(tf1);


        // Orange flag when reportStatus is exactly the string "true", blue flag for any other
        // value; a missing reportStatus throws NullPointerException.
        if (paramters.get("reportStatus").equals("true"))
            IV_reportQuan.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagorangemed_normal));
        else
            IV_reportQuan.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagbluemed_normal));

        // TV_num shows the stock limit, not the current quantity; the quantity goes into ET_num
        // below.
        TV_num.setText(paramters.get("stockLimit"));

        // These values are read once when the dialog opens; pos is parsed only later, when the
        // flag icon is tapped.
        String itemUnit = paramters.get("itemUnit");
        String itemName = paramters.get("itemName");
        String itemQuantity = paramters.get("itemQuantity");
        String pos = paramters.get("pos");


        S_unit.setAdapter(new CustomSpinnerAdapter(context, units));
        Log.e("dialog**", itemUnit);
        // Selects the unit whose id, as a string, equals itemUnit; the first match wins. With no
        // match the spinner stays on position 0, which the Edit handler treats as no unit chosen
        // when more than one unit is listed.
        for (int i = 0; i < units.size(); i++) {
            if (itemUnit.equals(String.valueOf(units.get(i).getIdUnit()))) {
                S_unit.setSelection(i);
                break;
            }

        }
        // Shows the first unit's name whatever the spinner selection; an empty units list throws
        // IndexOutOfBoundsException here.
        TV_unit.setText(units.get(0).getNameUnit());
        ET_num.setText(itemQuantity);
        TV_itemName.setText(itemName);


        IV_reportQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productId must parse as a long and pos as an int; this listener has no catch, so
                // a bad value throws from the click. The editor is dismissed only after the report
                // dialog has been built and shown.
                showDialogReportProductPrice(Long.valueOf((paramters.get("productId"))), Integer.parseInt(pos), reportInterface);
                dialogEditCartItem.dismiss();
            }
        });


        // Branches on spinner position and item count: position 0 with several units asks for a
        // unit; position 0 with a single unit, or position 1, compares the typed quantity directly
        // with stockLimit; position 2 first multiplies it by MtbQty. Any other position matches no
        // branch, so the click does nothing and the dialog stays open.
        Btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception in the checks below is logged and the dialog stays open with a
                // toast. For example, a non-numeric or overflowing quantity does not close the
                // dialog.
                try {


                    // Empty text is caught before any parsing, so it gets its own message rather
                    // than the generic failure toast.
                    if (ET_num.getText().toString().equals("")) {
                        customToast.showToast("لا يمكنك التعديل وترك الكمية فارغة",Toast.LENGTH_LONG);

                    } else if (S_unit.getSelectedItemPosition() == 0 && S_unit.getCount() != 1) {
                        // Reached when position 0 is selected and the spinner lists more than one
                        // unit; nothing is saved and the dialog stays open.
                        customToast.showToast("من فضلك اختر الوحدة",Toast.LENGTH_LONG);

                    } else if (S_unit.getSelectedItemPosition() == 0 && S_unit.getCount() == 1) {
                        // Single-unit case: the quantity is compared as typed. Example: with
                        // stockLimit 10, typing 12 shows the stock toast, while 10 passes because
                        // the test is strictly greater.
                        if ((Integer.parseInt(ET_num.getText().toString()) > stockLimitNum)) {
                            customToast.showToast("لايمكنك تجاوز كمية المخزن",Toast.LENGTH_LONG);
                        } else {

                            // the caller's map is updated in place and handed back
                            Map<String, String> params = paramters;
                            // Only itemUnit and itemQuantity change in value; each later put
                            // writes a key's current value back into the same map, so a key that
                            // was absent becomes present with a null value.
                            params.put("itemUnit", String.valueOf(units.get(0).getIdUnit()));
                            params.put("itemQuantity", ET_num.getText().toString());
                            params.put("pos", paramters.get("pos"));
                            params.put("itemName", paramters.get("itemName"));
                            params.put("cateId", paramters.get("cateId"));
                            params.put("productId", paramters.get("productId"));
                            Log.e("product_id**", paramters.get("productId"));
                            params.put("MtbQty", paramters.get("MtbQty"));

                            // The caller receives the same map object it passed in, now carrying
                            // the new unit id and quantity.
                            cartInterface.editCartItem(params);

                            // cancel closes the dialog and also notifies a cancel listener, none
                            // of which is set here.
                            dialogEditCartItem.cancel();
                        }
                    } else if (S_unit.getSelectedItemPosition() == 2) {

                        // Position 2 counts the quantity in a larger unit, so it is multiplied by
                        // MtbQty before the stock check. Example: 3 typed with MtbQty 12 gives 36,
                        // rejected when stockLimit is 30. A missing or non-numeric MtbQty ends in
                        // the catch below.
                        int totalQuantity = Integer.parseInt(ET_num.getText().toString()) * Integer.parseInt(paramters.get("MtbQty"));

                        if (totalQuantity > stockLimitNum) {
                            customToast.showToast("لايمكنك تجاوز كمية المخزن",Toast.LENGTH_LONG);
                        } else {
                            Map<String, String> params = paramters;
                            // units.get(2) throws if the list has fewer than three entries, and
                            // the catch then shows the failure toast without saving.
                            params.put("itemUnit", String.valueOf(units.get(2).getIdUnit()));
                            params.put("itemQuantity", ET_num.getText().toString());
                            params.put("pos", paramters.get("pos"));
                            params.put("itemName", paramters.get("itemName"));
                            params.put("cateId", paramters.get("cateId"));
                            params.put("productId", paramters.get("productId"));
                            params.put("MtbQty", paramters.get("MtbQty"));
                            cartInterface.editCartItem(params);

                            dialogEditCartItem.cancel();
                        }

                    } else if (S_unit.getSelectedItemPosition() == 1) {
                        // Position 1 is checked like the single-unit case, without MtbQty.
                        // Example: stockLimit 10 with 4 typed passes and saves units.get(1)'s id.
                        if (Integer.parseInt(ET_num.getText().toString()) > stockLimitNum) {
                            customToast.showToast("لايمكنك تجاوز كمية المخزن",Toast.LENGTH_LONG);
                        } else {
                            Map<String, String> params = paramters;
                            params.put("itemUnit", String.valueOf(units.get(1).getIdUnit()));
                            params.put("itemQuantity", ET_num.getText().toString());
                            params.put("pos", paramters.get("pos"));
                            params.put("itemName", paramters.get("itemName"));
                            params.put("cateId", paramters.get("cateId"));
                            params.put("productId", paramters.get("productId"));
                            Log.e("product_id**", paramters.get("productId"));
                            params.put("MtbQty", paramters.get("MtbQty"));
                            cartInterface.editCartItem(params);

                            dialogEditCartItem.cancel();
                        }
                    }
                } catch (Exception e) {
                    // Concatenating with "" turns a null message into the text "null", so the log
                    // call always gets a string.
                    Log.e("error**", "" + e.getMessage());
                    customToast.showToast("عفوا لم يتم تعديل المنتج", Toast.LENGTH_LONG);
                }

            }
        });


        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEditCartItem.cancel();
            }
        });

        dialogEditCartItem.show();
    }


    /**
     * Cancelable dialog for sending a free-text price complaint about productID. pos is handed
     * back unchanged to reportInterface, identifying the row whose report status changes.
     */
    public void showDialogReportProductPrice(final Long productID, int pos, final ReportInterface reportInterface) {
        final Dialog dialogReportProduct = new Dialog(context);
        dialogReportProduct.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReportProduct.setContentView(R.layout.report_price_dialog);
        // Cancelable, so a back press closes it without sending a report or touching
        // reportInterface.
        dialogReportProduct.setCancelable(true);
        LinearLayout linearLayout = dialogReportProduct.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogReportProduct.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogReportProduct.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogReportProduct.getWindow().setAttributes(layoutParams);
        dialogReportProduct.setCancelable(true);

        Button sendBtn = dialogReportProduct.findViewById(R.id.BT_send);
        final EditText msgET = dialogReportProduct.findViewById(R.id.ET_msg);
        // The bold face goes to the title and send button, the regular one to the message field.
        TextView title = dialogReportProduct.findViewById(R.id.portDialogTittleTV);


        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        sendBtn.setTypeface(tf2);
        msgET.setTypeface(tf1);
        title.setTypeface(tf2);


        // One presenter is created per dialog, before any click, so every send from this dialog
        // goes through it.
        final ReportPresenter reportPresenter = new ReportPresenter(context);


        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a completely empty message is refused; there is no trim, so a message of
                // spaces is sent.
                if (msgET.getText().toString().equals("")) {
                    customToast.showToast("لا يمكنك ترك الشكوى فارغة",Toast.LENGTH_LONG);
                } else {
                    // The row is marked with "true" and "price" in the same click, right after
                    // reportPrice returns; the dialog then closes.
                    reportPresenter.reportPrice(productID, msgET.getText().toString());
                    reportInterface.setStatusOfProductReport("true", "price", pos);
                    dialogReportProduct.cancel();
                }


            }
        });

        dialogReportProduct.show();
    }


    /**
     * Yes/No confirmation for the cart action named by action: "delItem", "delAll", "makeOrder" or
     * "editOrder". The string picks the title, message, icon and what Yes calls on cartInterface;
     * paramters is used only for delItem and orderNote only for makeOrder and editOrder. Any other
     * action leaves Yes with no listener, so only No or a back press closes the dialog.
     */
    public void showDialogCart(String action, final CartInterface cartInterface, final Map<String, String> paramters, String orderNote) {

        final Dialog dialogCart = new Dialog(context);
        dialogCart.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCart.setContentView(R.layout.dailog_cart);
        // Cancelable: a back press closes it without calling cartInterface.
        dialogCart.setCancelable(true);

        LinearLayout linearLayout = dialogCart.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogCart.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogCart.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogCart.getWindow().setAttributes(layoutParams);
        dialogCart.setCancelable(true);
        Button Btn_yes = dialogCart.findViewById(R.id.Btn_yes);
        Button Btn_no = dialogCart.findViewById(R.id.Btn_no);
        TextView dialogCompanyNameTV = dialogCart.findViewById(R.id.dialogCompanyNameTV);
        TextView TV_dialogMessage = dialogCart.findViewById(R.id.TV_dialogMessage);
        ImageView IV_itemDel = dialogCart.findViewById(R.id.IV_itemDel);

        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        TV_dialogMessage.setTypeface(tf1);
        Btn_yes.setTypeface(tf2);
        Btn_no.setTypeface(tf2);
        dialogCompanyNameTV.setTypeface(tf2);



        // action must be non-null, since equals is called on it.
        if (action.equals("delItem")) {
            dialogCompanyNameTV.setText("مسح منتج");
            TV_dialogMessage.setText("هل تريد مسح المنتج ؟");
            IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delredtiny_normal));

            Btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the caller's map through unchanged; this dialog reads none of its
                    // keys.
                    cartInterface.deleteItemCart(paramters);

                    dialogCart.cancel();
                }
            });
        } else if (action.equals("delAll")) {
            dialogCompanyNameTV.setText("مسح كل المنتجات");
            TV_dialogMessage.setText("هل تريد مسح كل المنتجات ؟");
            IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delredtiny_normal));


            Btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartInterface.deleteAllItemCart();

                    dialogCart.cancel();
                }
            });
        } else if (action.equals("makeOrder")) {

            dialogCompanyNameTV.setText("طلب المنتجات");
            TV_dialogMessage.setText("هل تريد طلب كل المنتجات ؟");
            IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));

            Btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // orderNote is the string captured when the dialog was opened.
                    cartInterface.makeOrder(orderNote);
                    dialogCart.cancel();
                }
            });


        } else if (action.equals("editOrder")) {
            dialogCompanyNameTV.setText("تعديل المنتجات");
            TV_dialogMessage.setText("هل تريد حفظ التعديلات ؟");
            IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_editbluetiny_normal));


            Btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves with the same captured orderNote as the makeOrder branch.
                    cartInterface.saveOrderEditing(orderNote);
                    dialogCart.cancel();
                }
            });


        }

        // No closes the dialog for every action, including unrecognized ones.
        Btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCart.cancel();
            }
        });


        dialogCart.show();
    }


    /**
     * Reuses the cart confirmation layout to warn about the first product in makeOrderResponse's
     * out-of-stock list. getOutofstock() must return a non-empty list: only entry 0 is shown and
     * sent, and an empty list throws before the dialog appears.
     */
    public void showFailedQuantity(final MakeOrderResponse makeOrderResponse, final CartInterface cartInterface) {

        final Dialog dialogFailedQuantity = new Dialog(context);
        dialogFailedQuantity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFailedQuantity.setContentView(R.layout.dailog_cart);
        dialogFailedQuantity.setCancelable(true);

        LinearLayout linearLayout = dialogFailedQuantity.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogFailedQuantity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogFailedQuantity.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogFailedQuantity.getWindow().setAttributes(layoutParams);
        dialogFailedQuantity.setCancelable(true);
        Button Btn_yes = dialogFailedQuantity.findViewById(R.id.Btn_yes);
        Button Btn_no = dialogFailedQuantity.findViewById(R.id.Btn_no);
        TextView dialogCompanyNameTV = dialogFailedQuantity.findViewById(R.id.dialogCompanyNameTV);
        TextView TV_dialogMessage = dialogFailedQuantity.findViewById(R.id.TV_dialogMessage);
        ImageView IV_itemDel = dialogFailedQuantity.findViewById(R.id.IV_itemDel);

        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        TV_dialogMessage.setTypeface(tf1);
        Btn_yes.setTypeface(tf2);
        Btn_no.setTypeface(tf2);
        dialogCompanyNameTV.setTypeface(tf2);

        // Button texts are set in code because this layout is shared with the confirmation
        // dialogs, whose buttons keep the layout's labels.
        Btn_yes.setText("الذهاب للمنتج");
        Btn_no.setText("الالغاء");




        // The title slot shows the product's name in place of a heading.
        dialogCompanyNameTV.setText(makeOrderResponse.getOutofstock().get(0).getProductName());
        TV_dialogMessage.setText("عفوا مخزون غير كاف برجاء مسح المنتج او تعديل الكمية قبل الطلب");
        IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delredtiny_normal));

        Btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads entry 0 again at click time; the second argument passed to failedQuantity
                // is always 0 here.
                cartInterface.failedQuantity(makeOrderResponse.getOutofstock().get(0).getProductId(), 0);

                dialogFailedQuantity.cancel();
            }
        });

        Btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFailedQuantity.cancel();
            }
        });

        dialogFailedQuantity.show();
    }


    /**
     * Same shared layout as the cart dialog, filled with logout text; only Yes reaches
     * logoutInterface.
     */
    public void showDialogLogout(final LogoutInterface logoutInterface) {
        final Dialog dialogLogout = new Dialog(context);
        dialogLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogout.setContentView(R.layout.dailog_cart);
        dialogLogout.setCancelable(true);

        LinearLayout linearLayout = dialogLogout.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogLogout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogLogout.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogLogout.getWindow().setAttributes(layoutParams);
        dialogLogout.setCancelable(true);
        Button Btn_yes = dialogLogout.findViewById(R.id.Btn_yes);
        Button Btn_no = dialogLogout.findViewById(R.id.Btn_no);
        TextView dialogCompanyNameTV = dialogLogout.findViewById(R.id.dialogCompanyNameTV);
        TextView TV_dialogMessage = dialogLogout.findViewById(R.id.TV_dialogMessage);
        ImageView IV_itemDel = dialogLogout.findViewById(R.id.IV_itemDel);

        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


       TV_dialogMessage.setTypeface(tf1);
       Btn_yes.setTypeface(tf2);
       Btn_no.setTypeface(tf2);
        dialogCompanyNameTV.setTypeface(tf2);

        dialogCompanyNameTV.setText("تسجيل الخروج");
        TV_dialogMessage.setText("هل تريد تسجيل الخروج من البورصة ؟");
        IV_itemDel.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delredtiny_normal));

        Btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setLogout runs before the dialog closes, in the same click.
                logoutInterface.setLogout();
                dialogLogout.cancel();
            }
        });

        Btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.cancel();
            }
        });

        dialogLogout.show();
    }


    /**
     * Single-field dialog for requesting a password reset by email; the typed address goes to
     * forgetPasswordInterface.
     */
    public void showDialogForgetPassword(final ForgetPasswordInterface forgetPasswordInterface) {

        final Dialog dialogForgetPassword = new Dialog(context);
        dialogForgetPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForgetPassword.setContentView(R.layout.dailog_forget_password);
        dialogForgetPassword.setCancelable(true);

        LinearLayout linearLayout = dialogForgetPassword.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogForgetPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogForgetPassword.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogForgetPassword.getWindow().setAttributes(layoutParams);
        dialogForgetPassword.setCancelable(true);

        Button sendBtn = dialogForgetPassword.findViewById(R.id.BT_send);
        Button cancelBtn = dialogForgetPassword.findViewById(R.id.BT_cancel);
        final EditText msgET = dialogForgetPassword.findViewById(R.id.ET_msg);
        TextView title = dialogForgetPassword.findViewById(R.id.portDialogTittleTV);


        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        sendBtn.setTypeface(tf2);
        cancelBtn.setTypeface(tf2);
        msgET.setTypeface(tf1);
        title.setTypeface(tf2);


        final ReportPresenter reportPresenter = new ReportPresenter(context);


        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isValidEmail receives the field and two messages, one for an empty field and one
                // for a malformed address; the listener runs and the dialog closes only when it
                // returns true, otherwise the dialog stays open.
                if (FUtilsValidation.isValidEmail(msgET, "ادخل البريد الالكترونى", "ادخل بريد الالكترونى صحيح")) {
                    // The address is passed as typed, without trimming.
                    forgetPasswordInterface.onClickSendEmailBtn(msgET.getText().toString());

                    dialogForgetPassword.cancel();
                }


            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForgetPassword.cancel();
            }
        });

        dialogForgetPassword.show();
    }

    /**
     * Shows the outcome of a reset request: mag becomes the title text, and the single button
     * closes the dialog.
     */
    public void showDialogResultForgetPassword(String mag) {
        final Dialog dialogForgetPassword = new Dialog(context);
        dialogForgetPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForgetPassword.setContentView(R.layout.dailog_result_forget_password);
        dialogForgetPassword.setCancelable(true);

        LinearLayout linearLayout = dialogForgetPassword.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogForgetPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogForgetPassword.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogForgetPassword.getWindow().setAttributes(layoutParams);
        dialogForgetPassword.setCancelable(true);

        Button btnCancel = dialogForgetPassword.findViewById(R.id.BT_cancel);
        TextView title = dialogForgetPassword.findViewById(R.id.portDialogTittleTV);


        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        btnCancel.setTypeface(tf2);
        title.setTypeface(tf2);

        title.setText(mag);

        final ReportPresenter reportPresenter = new ReportPresenter(context);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForgetPassword.cancel();
            }
        });

        dialogForgetPassword.show();
    }

    /**
     * Builds the change-password dialog and returns it without calling show(), so the caller must
     * show it. Send never closes it; only Cancel, a back press or the caller holding the returned
     * Dialog can.
     */
    public Dialog showDialogChangePassword(final ChangePasswordListener changePasswordListener) {

        final Dialog dialogChangePassword = new Dialog(context);
        dialogChangePassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChangePassword.setContentView(R.layout.dialog_change_password);
        dialogChangePassword.setCancelable(true);

        LinearLayout linearLayout = dialogChangePassword.findViewById(R.id.LL_container);
        if (languageHelper.getAppLanguage().equals("ar"))
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        else
            linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        dialogChangePassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogChangePassword.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogChangePassword.getWindow().setAttributes(layoutParams);
        dialogChangePassword.setCancelable(true);

        Button sendBtn = dialogChangePassword.findViewById(R.id.BT_send);
        Button cancelBtn = dialogChangePassword.findViewById(R.id.BT_cancel);
        final EditText ET_oldPassword = dialogChangePassword.findViewById(R.id.ET_oldPassword);
        final EditText ET_newPassword = dialogChangePassword.findViewById(R.id.ET_newPassword);
        final EditText ET_newpassword2 = dialogChangePassword.findViewById(R.id.ET_newPassword2);
        TextView title = dialogChangePassword.findViewById(R.id.portDialogTittleTV);
        // Each ImageButton's tag, "hide" or "show", drives its visibility toggle; getTag() must
        // return non-null or the click throws NullPointerException.
        final ImageButton IB_oldPassword = dialogChangePassword.findViewById(R.id.IB_oldPassword);
        final ImageButton IB_newPassword = dialogChangePassword.findViewById(R.id.IB_newPassword);
        final ImageButton IB_newpassword2 = dialogChangePassword.findViewById(R.id.IB_newpassword2);


        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");


        sendBtn.setTypeface(tf2);
        cancelBtn.setTypeface(tf2);
        ET_oldPassword.setTypeface(tf1);
        ET_newPassword.setTypeface(tf1);
        ET_newpassword2.setTypeface(tf1);
        title.setTypeface(tf2);


        final ReportPresenter reportPresenter = new ReportPresenter(context);

        IB_oldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the field is empty or only spaces. Otherwise "hide" switches
                // to visible-password input with the crossed-eye icon, and "show" switches back to
                // masked input; any other tag value changes nothing.
                if (ET_oldPassword.getText().toString().trim().length() > 0)
                    if (IB_oldPassword.getTag().equals("hide")) {
                        IB_oldPassword.setTag("show");
                        ET_oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Puts the cursor back at the end of the text after the input type change.
                        ET_oldPassword.setSelection(ET_oldPassword.length());
                        IB_oldPassword.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));

                    } else if (IB_oldPassword.getTag().equals("show")) {
                        IB_oldPassword.setTag("hide");
                        ET_oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        ET_oldPassword.setSelection(ET_oldPassword.length());
                        IB_oldPassword.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));

                    }
            }
        });
        IB_newPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the old password, applied to the new-password field and its
                // own tag.
                if (ET_newPassword.getText().toString().trim().length() > 0)
                    if (IB_newPassword.getTag().equals("hide")) {
                        IB_newPassword.setTag("show");
                        ET_newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ET_newPassword.setSelection(ET_newPassword.length());
                        IB_newPassword.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));

                    } else if (IB_newPassword.getTag().equals("show")) {
                        IB_newPassword.setTag("hide");
                        ET_newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        ET_newPassword.setSelection(ET_newPassword.length());
                        IB_newPassword.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));

                    }
            }
        });
        IB_newpassword2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle again, for the confirmation field and its own tag.
                if (ET_newpassword2.getText().toString().trim().length() > 0)
                    if (IB_newpassword2.getTag().equals("hide")) {
                        IB_newpassword2.setTag("show");
                        ET_newpassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ET_newpassword2.setSelection(ET_newpassword2.length());
                        IB_newpassword2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));

                    } else if (IB_newpassword2.getTag().equals("show")) {
                        IB_newpassword2.setTag("hide");
                        ET_newpassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        ET_newpassword2.setSelection(ET_newpassword2.length());
                        IB_newpassword2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));

                    }


            }
        });


        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results of these four calls are not used; only the length test and the
                // second equality check below decide whether the listener runs.
                FUtilsValidation.isEmpty(ET_oldPassword, "ادخل كلمة المرور القديمة ");
                FUtilsValidation.isEmpty(ET_newPassword, "ادخل كلمة المرور الجديدة ");
                FUtilsValidation.isEmpty(ET_newpassword2, "اعادة ادخال كلمة المرور الجديدة");
                FUtilsValidation.isPasswordEqual(ET_newPassword, ET_newpassword2, "كلمتان المرور غير متطابقتان");

                // All three trimmed values go through isLengthCorrect with bounds 6 and 16; if any
                // fails, a Snackbar anchored on the dialog's container is shown and nothing is
                // sent. Example: an old password of 5 characters stops here even when both new
                // entries match.
                if (!FUtilsValidation.isLengthCorrect(ET_oldPassword.getText().toString().trim(), 6, 16) || !FUtilsValidation.isLengthCorrect(ET_newPassword.getText().toString().trim(), 6, 16) || !FUtilsValidation.isLengthCorrect(ET_newpassword2.getText().toString().trim(), 6, 16)) {
                    final Snackbar snackBar = Snackbar.make(linearLayout, "يجب ان لا تقل كلمة المرور عن 6 احرف ولا تزيد عن 16 احرف", Snackbar.LENGTH_LONG);
                    // The Snackbar's action button only dismisses the Snackbar; the dialog stays
                    // as it is.
                    snackBar.setAction("اغلاق", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.show();
                } else {
                    // The listener gets the trimmed old and new passwords, so leading or trailing
                    // spaces are dropped before sending, and the dialog stays open afterwards.
                    if (FUtilsValidation.isPasswordEqual(ET_newPassword, ET_newpassword2, "كلمتان المرور غير متطابقتان")) {
                        changePasswordListener.onClickSendNewPassword(ET_oldPassword.getText().toString().trim(), ET_newPassword.getText().toString().trim());
                    }
                }


            }
        });

        // Cancel is the only button that closes this dialog; a back press also closes it because
        // it is cancelable.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChangePassword.cancel();
            }
        });

        return dialogChangePassword;
    }


}
