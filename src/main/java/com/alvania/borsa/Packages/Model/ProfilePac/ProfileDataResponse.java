package com.alvania.borsa.Packages.Model.ProfilePac;

/**
 * Answer carrying the shop's profile data; no field is read yet.
 */
public class ProfileDataResponse {
}
