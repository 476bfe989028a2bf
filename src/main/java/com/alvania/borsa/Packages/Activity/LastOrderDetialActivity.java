package com.alvania.borsa.Packages.Activity;

/**
 * Lines of one past order (extra "orderId"), editable while the order is pending.
 */
public class LastOrderDetialActivity extends BaseActivity {
}
