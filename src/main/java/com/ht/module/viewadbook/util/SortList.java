/*
 * Builds a Content entry for one contact and files it under an uppercase section letter from A to
 * Z, or under # when no letter applies. The letter comes from GetFirst.getSpells applied to the
 * name. The id, name, phone and added flag are passed through to the Content constructor
 * unchanged.
 */
package com.ht.module.viewadbook.util;

import com.ht.module.viewadbook.Content;
import com.ht.module.viewadbook.GetFirst;

import java.util.List;

public class SortList {

    public static List<Content> list;

    /**
     * Returns a new Content on every call and never null. The constructor takes the section letter
     * first, then name, phone and id, which is a different order from this method's parameters.
     */
    public static Content getContent(String id, String name, String phone, boolean isAdded) {
        new GetFirst();
        Content cp = null;
        // Only a non-empty name goes through the letter lookup; null and empty names take the else
        // branch below.
        if (name != null && name.length() > 0) {
            // getSpells receives the whole name, and only its result, compared as a whole string,
            // decides the section.
            String firstLetter = GetFirst.getSpells(name);
            // Each branch maps one single-letter result to its uppercase section. For example, a
            // getSpells result of "m" skips the earlier tests and gives section M with the other
            // arguments unchanged.
            if (firstLetter.equals("a")) {
                cp = new Content("A", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("b")) {
                cp = new Content("B", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("c")) {
                cp = new Content("C", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("d")) {
                cp = new Content("D", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("e")) {
                cp = new Content("E", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("f")) {
                cp = new Content("F", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("g")) {
                cp = new Content("G", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("h")) {
                cp = new Content("H", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("i")) {
                cp = new Content("I", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("j")) {
                cp = new Content("J", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("k")) {
                cp = new Content("K", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("l")) {
                cp = new Content("L", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("m")) {
                cp = new Content("M", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("n")) {
                cp = new Content("N", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("o")) {
                cp = new Content("O", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("p")) {
                cp = new Content("P", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("q")) {
                cp = new Content("Q", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("r")) {
                cp = new Content("R", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("s")) {
                cp = new Content("S", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("t")) {
                cp = new Content("T", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("u")) {
                cp = new Content("U", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("v")) {
                cp = new Content("V", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("w")) {
                cp = new Content("W", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("x")) {
                cp = new Content("X", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("y")) {
                cp = new Content("Y", name, phone, id, isAdded);
            } else if (firstLetter.equalsIgnoreCase("z")) {
                cp = new Content("Z", name, phone, id, isAdded);
            } else {
                // Any result that is not exactly one letter from a to z, such as a digit, a symbol
                // or a longer string, lands under #.
                cp = new Content("#", name, phone, id, isAdded);
            }
        } else {
            // A null or empty name is shown under # with a fixed placeholder name, while the
            // phone, id and added flag are still kept.
            cp = new Content("#", "（无姓名）", phone, id, isAdded);
        }
        return cp;
    }

}
