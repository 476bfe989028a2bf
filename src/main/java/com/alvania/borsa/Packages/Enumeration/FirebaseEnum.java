package com.alvania.borsa.Packages.Enumeration;

/**
 * Gives each notification kind a fixed int code from 0 to 4, read through getValue().
 */
public enum FirebaseEnum {

    orders(0),adv(1),low(2),high(3),newProduct(4);
    private final int value;

    FirebaseEnum(int valueArg){value=valueArg;}

    public int getValue(){return value;}
}
