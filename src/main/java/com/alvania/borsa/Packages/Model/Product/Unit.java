package com.alvania.borsa.Packages.Model.Product;

/**
 * Local (not parsed) unit choice of a unit spinner: the unit-type id (0 when none) and its name.
 */
public class Unit {

    /**
     * Primitive int, so 0 marks "no unit". Real unit ids must be non-zero.
     */
    private int idUnit;
    private String nameUnit;

    public int getIdUnit() {
        return idUnit;
    }

    public void setIdUnit(int idUnit) {
        this.idUnit = idUnit;
    }

    public String getNameUnit() {
        return nameUnit;
    }

    public void setNameUnit(String nameUnit) {
        this.nameUnit = nameUnit;
    }
}
