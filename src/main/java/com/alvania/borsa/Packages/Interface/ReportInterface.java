package com.alvania.borsa.Packages.Interface;

/**
 * Results of stock and price reports.
 */
public interface ReportInterface {
    public void statusOfReportQuan(String message);
    /**
     * reportType ("stock" or "price") and position let the implementer update the reported row in
     * place.
     */
    public void setStatusOfProductReport(String status,String reportType,int position);
}
