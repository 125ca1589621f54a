/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dalnevel.model;

public class PaymentPlanModel {
}
