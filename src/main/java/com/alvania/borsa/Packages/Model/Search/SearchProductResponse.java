package com.alvania.borsa.Packages.Model.Search;

/**
 * Answer carrying product search results; no field is read yet.
 */
public class SearchProductResponse {
}
