package com.alvania.borsa.Packages.Enumeration;

/**
 * Assigns each navigation drawer entry a negative int code from -1 down to -9, read through
 * getValue().
 */
public enum  NavDrawerEnum {

    category(-1),brand(-2),myAccount(-3),
    logout(-4),changePassword(-5),favorite(-6),
    lastOrder(-7),profile(-8),about(-9);

    private final int value;
    NavDrawerEnum(int valueArg){value=valueArg;}
    public int getValue(){return value;}
}
