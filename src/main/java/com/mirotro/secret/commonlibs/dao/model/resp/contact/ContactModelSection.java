/*
 * Turns a list of contacts into alphabet-indexed data for a sectioned list. Each contact gets a
 * one-character key from getPinyinFirstWrap: the uppercased pinyin first letter of its nickname,
 * or "#". Lists are sorted by that key, with "#" after every letter. getContactModelSection puts a
 * header before the first contact of each key, and getContactModelPinyin returns only the distinct
 * keys in that order; both sort the caller's list in place. getContactByMutualAttention keeps only
 * contacts whose favor snapshot reports isMutualAttention as true, and sorts them in a new list.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.contact;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each instance is either a header carrying a key string or a wrapper around one ContactModel,
 * depending on which constructor built it.
 */
public class ContactModelSection extends SectionEntity<ContactModel> {

    // Sorts by pinyin initial, with "#" placed after letters
    public static Comparator<ContactModel> comp = new Comparator<ContactModel>() {
        @Override
        public int compare(ContactModel o1, ContactModel o2) {
            String pinyin1 = getPinyinFirstWrap(o1);
            String pinyin2 = getPinyinFirstWrap(o2);
            // A "#" key on the left against a letter on the right returns 1, and the reverse
            // returns -1. Every other pair falls through to plain string order of the one-character keys.
            if (pinyin1.equalsIgnoreCase("#") && !pinyin2.equalsIgnoreCase("#")) {
                return 1;
            }
            if (!pinyin1.equalsIgnoreCase("#") && pinyin2.equalsIgnoreCase("#")) {
                return -1;
            }
            // Two "#" keys, or two equal letters, compare as 0, so Collections.sort, which is
            // stable, keeps their input order.
            return pinyin1.compareTo(pinyin2);
        }
    };

    /**
     * Header constructor; getContactModelSection passes the key from getPinyinFirstWrap as the
     * header text.
     */
    public ContactModelSection(boolean isHeader, String s) {
        super(isHeader, s);
    }

    /**
     * Content constructor; in getContactModelSection each one follows the header for its key.
     */
    public ContactModelSection(ContactModel contactModel) {
        super(contactModel);
    }

    public static List<ContactModelSection> getContactModelSection(List<ContactModel> contactModelList){

        // Sorting first puts entries with the same key next to each other, which the single pass
        // below needs so that it emits one header per key.
        Collections.sort(contactModelList, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                String pinyin1 = getPinyinFirstWrap(o1);
                String pinyin2 = getPinyinFirstWrap(o2);
                if (pinyin1.equalsIgnoreCase("#") && !pinyin2.equalsIgnoreCase("#")) {
                    return 1;
                }
                if (!pinyin1.equalsIgnoreCase("#") && pinyin2.equalsIgnoreCase("#")) {
                    return -1;
                }
                return pinyin1.compareTo(pinyin2);
            }
        });

        List<ContactModelSection> modelSectionList = new ArrayList<>();
        List<String> pinyinList = new ArrayList<>();
        for (ContactModel contactModel : contactModelList) {
            String pinyinFirst = getPinyinFirstWrap(contactModel);
            // Example: contacts keyed B, A, B, # sort to A, B, B, # and come out as header A,
            // contact, header B, contact, contact, header #, contact.
            if(!pinyinList.contains(pinyinFirst)){
                pinyinList.add(pinyinFirst);
                modelSectionList.add(new ContactModelSection(true,pinyinFirst));
            }
            // Every contact is added after any header it needs, so the result has one entry per
            // distinct key plus one per contact; empty input gives an empty list.
            modelSectionList.add(new ContactModelSection(contactModel));
        }
        return modelSectionList;
    }

    public static List<String> getContactModelPinyin(List<ContactModel> contactModelList){

        // Same in-place sort as above, so the keys are collected in display order with "#" last.
        Collections.sort(contactModelList, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                String pinyin1 = getPinyinFirstWrap(o1);
                String pinyin2 = getPinyinFirstWrap(o2);
                if (pinyin1.equalsIgnoreCase("#") && !pinyin2.equalsIgnoreCase("#")) {
                    return 1;
                }
                if (!pinyin1.equalsIgnoreCase("#") && pinyin2.equalsIgnoreCase("#")) {
                    return -1;
                }
                return pinyin1.compareTo(pinyin2);
            }
        });

        List<String> pinyinList = new ArrayList<>();
        for (ContactModel contactModel : contactModelList) {
            String pinyinFirst = getPinyinFirstWrap(contactModel);
            // contains is a linear scan, but the list never holds more than 27 keys: A to Z plus
            // "#".
            if(!pinyinList.contains(pinyinFirst)){
                pinyinList.add(pinyinFirst);
            }
        }
        return pinyinList;
    }

    public static List<ContactModel> getContactByMutualAttention(List<ContactModel> contactModelList){

        // Local comparator with the same rule as the static comp field.
        Comparator comp = new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                String pinyin1 = getPinyinFirstWrap(o1);
                String pinyin2 = getPinyinFirstWrap(o2);
                if (pinyin1.equalsIgnoreCase("#") && !pinyin2.equalsIgnoreCase("#")) {
                    return 1;
                }
                if (!pinyin1.equalsIgnoreCase("#") && pinyin2.equalsIgnoreCase("#")) {
                    return -1;
                }
                return pinyin1.compareTo(pinyin2);
            }
        };

        List<ContactModel> contactModels = new ArrayList<>();
        for (ContactModel contactModel : contactModelList) {
            // Each link in the chain is tested before the next one is read, so entries are kept
            // only when the contact, its snapshot and its favor snapshot all pass
            // EmptyUtils.isNotEmpty and the flag is true.
            if(EmptyUtils.isNotEmpty(contactModel) && EmptyUtils.isNotEmpty(contactModel.getUserSnapshot()) &&
                    EmptyUtils.isNotEmpty(contactModel.getUserSnapshot().getUserFavorSnapshot()) && contactModel.getUserSnapshot().getUserFavorSnapshot().isMutualAttention()){
                contactModels.add(contactModel);
            }
        }
        // Only the new filtered list is sorted, so unlike the two methods above, this one leaves
        // the caller's list in its original order.
        if(EmptyUtils.isNotEmpty(contactModels)){
            Collections.sort(contactModels, comp);
        }
        return contactModels;
    }

    /**
     * Returns "#" when the contact, its snapshot or its nickname is empty. Otherwise it returns
     * the uppercased first pinyin letter of the nickname if that is a single A-Z letter, and "#"
     * if not.
     */
    public static String getPinyinFirstWrap(ContactModel contactModel){
        if(EmptyUtils.isEmpty(contactModel) || EmptyUtils.isEmpty(contactModel.getUserSnapshot()) || EmptyUtils.isEmpty(contactModel.getUserSnapshot().getNickname())){
            return "#";
        }
        String pinyin = PinyinUtils.getPinyinFirstLetter(contactModel.getUserSnapshot().getNickname()).toUpperCase();
        // matches needs the whole string to be exactly one letter from A to Z, so an empty or
        // longer result also falls to "#".
        if(pinyin.matches("[A-Z]")){
            return pinyin;
        }else{
            return "#";
        }
    }
}
