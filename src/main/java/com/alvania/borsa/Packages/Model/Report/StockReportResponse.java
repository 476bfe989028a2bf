package com.alvania.borsa.Packages.Model.Report;

import com.alvania.borsa.Packages.Model.DefaultResponse;

/**
 * Answer to a stock or price report; "success" is the string "true" or "false".
 */
public class StockReportResponse extends DefaultResponse {
}
