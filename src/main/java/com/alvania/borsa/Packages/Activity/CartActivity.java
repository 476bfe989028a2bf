package com.alvania.borsa.Packages.Activity;

/**
 * Cart screen: the cart's lines with edit/delete, totals and ordering with a note.
 */
public class CartActivity extends BaseActivity {
}
