/*
 * Declares an empty class in the items package that has no members.
 */
package com.pelroLio.items;

public class BellOfTruth {
}
