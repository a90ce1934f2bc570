/*
 * A plain data holder with a version number, three strings and a list of string-integer pairs.
 */
package app.offers;

import app.network2.Pair;

import java.util.LinkedList;

public class PurchaseRecord
{
    public int version;

    public String value;
    public String key;
    public String label;
    public LinkedList<Pair<String, Integer>> entries;
}
