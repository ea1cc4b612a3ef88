/*
 * Maps emoji code points to drawable resource ids and to bracketed display names, and rewrites
 * text so that each emoji with a picture becomes a "0x" token in lowercase hex. All data sits in
 * static tables that the static initializer fills once, before any method can read them;
 * afterwards the methods only read. One picture table is keyed by the "0x" text and a twin is
 * keyed by the int code point, while a smaller name table uses the same text keys. replaceEmojis
 * walks a copy of the text code point by code point and asks the int table whether a picture
 * exists. It then writes the token in exactly the form the text-keyed tables use, so its output
 * can be looked up with getEmojiResource(Context, String) and getEmojiName.
 */
package com.bridevio.im.util;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.bridevio.im.R;

import java.util.HashMap;

/**
 * 表情码与表情图片资源、表情名称之间的对照
 */
public final class EmojiconStringHandler {

    /**
     * Picture table keyed by text: "0x" followed by the code point in lowercase hex with no
     * leading zeros, which is the form Integer.toHexString gives and replaceEmojis writes. For
     * example, "0x263a" is a four-digit code and "0x1f604" is a five-digit one. Values are
     * drawable ids boxed as Integer. A key spelled differently, such as "0x263A" or "0x0263a", is
     * a different HashMap key and finds nothing. Only getEmojiResource(Context, String) reads it
     * after the static block.
     */
    private static final HashMap<String, Integer> sEmojisMap = new HashMap<String, Integer>();
    /**
     * Name table using the same "0x" key form as the picture tables; each value is a display name
     * wrapped in square brackets. It covers only part of the picture keys, and several keys share
     * one name, so it cannot be inverted to recover a unique code point. getEmojiName reads it and
     * returns null for any key that is absent.
     */
    private static final HashMap<String,String> hEmojisMap = new HashMap<String,String>();
    /**
     * Picture table keyed by the int code point itself, so replaceEmojis can look up the value it
     * gets from Character.codePointAt without first formatting it as text. SparseIntArray keeps
     * its int keys sorted, finds them by binary search, and returns 0 from get for a missing key;
     * replaceEmojis treats that 0 as "no picture". The 846 is only the initial capacity, and the
     * array grows if more entries are put.
     */
    private static final SparseIntArray sEmojisIntMap = new SparseIntArray(846);
    /**
     * Table keyed by a char value widened to int, read only through getSoftbankEmojiResource. Like
     * the other SparseIntArray, get on a missing key yields 0. The 471 is an initial capacity
     * hint, not a limit.
     */
    private static final SparseIntArray sSoftbanksMap = new SparseIntArray(471);

    static{
        // Runs once, when the class is first initialised, so all three tables are full before any
        // static method reads them. HashMap.put replaces an earlier value for the same key, so if
        // a key were repeated, the drawable listed last would win. This first block has 626 rows.
        // The drawable name carries the same hex digits as its key, as in "0x1f604" with
        // emoji_1f604.
        sEmojisMap.put("0x1f604", R.drawable.emoji_1f604);
        sEmojisMap.put("0x1f603", R.drawable.emoji_1f603);
        sEmojisMap.put("0x1f600", R.drawable.emoji_1f600);
        sEmojisMap.put("0x1f60a", R.drawable.emoji_1f60a);
        // A four-digit key: toHexString drops leading zeros, so this code point is stored as
        // "0x263a", not "0x0263a". A code point below 0x10000 like this one is a single UTF-16
        // char in text, while five-digit keys like "0x1f604" take two chars.
        sEmojisMap.put("0x263a", R.drawable.emoji_263a);
        sEmojisMap.put("0x1f609", R.drawable.emoji_1f609);
        sEmojisMap.put("0x1f60d", R.drawable.emoji_1f60d);
        sEmojisMap.put("0x1f618", R.drawable.emoji_1f618);
        sEmojisMap.put("0x1f61a", R.drawable.emoji_1f61a);
        sEmojisMap.put("0x1f617", R.drawable.emoji_1f617);
        sEmojisMap.put("0x1f619", R.drawable.emoji_1f619);
        sEmojisMap.put("0x1f61c", R.drawable.emoji_1f61c);
        sEmojisMap.put("0x1f61d", R.drawable.emoji_1f61d);
        sEmojisMap.put("0x1f61b", R.drawable.emoji_1f61b);
        sEmojisMap.put("0x1f633", R.drawable.emoji_1f633);
        sEmojisMap.put("0x1f601", R.drawable.emoji_1f601);
        sEmojisMap.put("0x1f614", R.drawable.emoji_1f614);
        sEmojisMap.put("0x1f60c", R.drawable.emoji_1f60c);
        sEmojisMap.put("0x1f612", R.drawable.emoji_1f612);
        sEmojisMap.put("0x1f61e", R.drawable.emoji_1f61e);
        sEmojisMap.put("0x1f623", R.drawable.emoji_1f623);
        sEmojisMap.put("0x1f622", R.drawable.emoji_1f622);
        sEmojisMap.put("0x1f602", R.drawable.emoji_1f602);
        sEmojisMap.put("0x1f62d", R.drawable.emoji_1f62d);
        sEmojisMap.put("0x1f62a", R.drawable.emoji_1f62a);
        sEmojisMap.put("0x1f625", R.drawable.emoji_1f625);
        sEmojisMap.put("0x1f630", R.drawable.emoji_1f630);
        sEmojisMap.put("0x1f605", R.drawable.emoji_1f605);
        sEmojisMap.put("0x1f613", R.drawable.emoji_1f613);
        sEmojisMap.put("0x1f629", R.drawable.emoji_1f629);
        sEmojisMap.put("0x1f62b", R.drawable.emoji_1f62b);
        sEmojisMap.put("0x1f628", R.drawable.emoji_1f628);
        sEmojisMap.put("0x1f631", R.drawable.emoji_1f631);
        sEmojisMap.put("0x1f620", R.drawable.emoji_1f620);
        sEmojisMap.put("0x1f621", R.drawable.emoji_1f621);
        sEmojisMap.put("0x1f624", R.drawable.emoji_1f624);
        sEmojisMap.put("0x1f616", R.drawable.emoji_1f616);
        sEmojisMap.put("0x1f606", R.drawable.emoji_1f606);
        sEmojisMap.put("0x1f60b", R.drawable.emoji_1f60b);
        sEmojisMap.put("0x1f637", R.drawable.emoji_1f637);
        sEmojisMap.put("0x1f60e", R.drawable.emoji_1f60e);
        sEmojisMap.put("0x1f634", R.drawable.emoji_1f634);
        sEmojisMap.put("0x1f635", R.drawable.emoji_1f635);
        sEmojisMap.put("0x1f632", R.drawable.emoji_1f632);
        sEmojisMap.put("0x1f61f", R.drawable.emoji_1f61f);
        sEmojisMap.put("0x1f626", R.drawable.emoji_1f626);
        sEmojisMap.put("0x1f627", R.drawable.emoji_1f627);
        sEmojisMap.put("0x1f608", R.drawable.emoji_1f608);
        sEmojisMap.put("0x1f47f", R.drawable.emoji_1f47f);
        sEmojisMap.put("0x1f62e", R.drawable.emoji_1f62e);
        sEmojisMap.put("0x1f62c", R.drawable.emoji_1f62c);
        sEmojisMap.put("0x1f610", R.drawable.emoji_1f610);
        sEmojisMap.put("0x1f615", R.drawable.emoji_1f615);
        sEmojisMap.put("0x1f62f", R.drawable.emoji_1f62f);
        sEmojisMap.put("0x1f636", R.drawable.emoji_1f636);
        sEmojisMap.put("0x1f607", R.drawable.emoji_1f607);
        sEmojisMap.put("0x1f60f", R.drawable.emoji_1f60f);
        sEmojisMap.put("0x1f611", R.drawable.emoji_1f611);
        sEmojisMap.put("0x1f472", R.drawable.emoji_1f472);
        sEmojisMap.put("0x1f473", R.drawable.emoji_1f473);
        sEmojisMap.put("0x1f46e", R.drawable.emoji_1f46e);
        sEmojisMap.put("0x1f477", R.drawable.emoji_1f477);
        sEmojisMap.put("0x1f482", R.drawable.emoji_1f482);
        sEmojisMap.put("0x1f476", R.drawable.emoji_1f476);
        sEmojisMap.put("0x1f466", R.drawable.emoji_1f466);
        sEmojisMap.put("0x1f467", R.drawable.emoji_1f467);
        sEmojisMap.put("0x1f468", R.drawable.emoji_1f468);
        sEmojisMap.put("0x1f469", R.drawable.emoji_1f469);
        sEmojisMap.put("0x1f474", R.drawable.emoji_1f474);
        sEmojisMap.put("0x1f475", R.drawable.emoji_1f475);
        sEmojisMap.put("0x1f471", R.drawable.emoji_1f471);
        sEmojisMap.put("0x1f47c", R.drawable.emoji_1f47c);
        sEmojisMap.put("0x1f478", R.drawable.emoji_1f478);
        sEmojisMap.put("0x1f63a", R.drawable.emoji_1f63a);
        sEmojisMap.put("0x1f638", R.drawable.emoji_1f638);
        sEmojisMap.put("0x1f63b", R.drawable.emoji_1f63b);
        sEmojisMap.put("0x1f63d", R.drawable.emoji_1f63d);
        sEmojisMap.put("0x1f63c", R.drawable.emoji_1f63c);
        sEmojisMap.put("0x1f640", R.drawable.emoji_1f640);
        sEmojisMap.put("0x1f63f", R.drawable.emoji_1f63f);
        sEmojisMap.put("0x1f639", R.drawable.emoji_1f639);
        sEmojisMap.put("0x1f63e", R.drawable.emoji_1f63e);
        sEmojisMap.put("0x1f479", R.drawable.emoji_1f479);
        sEmojisMap.put("0x1f47a", R.drawable.emoji_1f47a);
        sEmojisMap.put("0x1f648", R.drawable.emoji_1f648);
        sEmojisMap.put("0x1f649", R.drawable.emoji_1f649);
        sEmojisMap.put("0x1f64a", R.drawable.emoji_1f64a);
        sEmojisMap.put("0x1f480", R.drawable.emoji_1f480);
        sEmojisMap.put("0x1f47d", R.drawable.emoji_1f47d);
        sEmojisMap.put("0x1f4a9", R.drawable.emoji_1f4a9);
        sEmojisMap.put("0x1f525", R.drawable.emoji_1f525);
        // Another single-char code point. Its int twin in the second block is 10024, from 2*4096 +
        // 7*256 + 2*16 + 8 = 8192 + 1792 + 32 + 8.
        sEmojisMap.put("0x2728", R.drawable.emoji_2728);
        sEmojisMap.put("0x1f31f", R.drawable.emoji_1f31f);
        sEmojisMap.put("0x1f4ab", R.drawable.emoji_1f4ab);
        sEmojisMap.put("0x1f4a5", R.drawable.emoji_1f4a5);
        sEmojisMap.put("0x1f4a2", R.drawable.emoji_1f4a2);
        sEmojisMap.put("0x1f4a6", R.drawable.emoji_1f4a6);
        sEmojisMap.put("0x1f4a7", R.drawable.emoji_1f4a7);
        sEmojisMap.put("0x1f4a4", R.drawable.emoji_1f4a4);
        sEmojisMap.put("0x1f4a8", R.drawable.emoji_1f4a8);
        sEmojisMap.put("0x1f442", R.drawable.emoji_1f442);
        sEmojisMap.put("0x1f440", R.drawable.emoji_1f440);
        sEmojisMap.put("0x1f443", R.drawable.emoji_1f443);
        sEmojisMap.put("0x1f445", R.drawable.emoji_1f445);
        sEmojisMap.put("0x1f444", R.drawable.emoji_1f444);
        sEmojisMap.put("0x1f44d", R.drawable.emoji_1f44d);
        sEmojisMap.put("0x1f44e", R.drawable.emoji_1f44e);
        sEmojisMap.put("0x1f44c", R.drawable.emoji_1f44c);
        sEmojisMap.put("0x1f44a", R.drawable.emoji_1f44a);
        sEmojisMap.put("0x270a", R.drawable.emoji_270a);
        sEmojisMap.put("0x270c", R.drawable.emoji_270c);
        sEmojisMap.put("0x1f44b", R.drawable.emoji_1f44b);
        sEmojisMap.put("0x270b", R.drawable.emoji_270b);
        sEmojisMap.put("0x1f450", R.drawable.emoji_1f450);
        sEmojisMap.put("0x1f446", R.drawable.emoji_1f446);
        sEmojisMap.put("0x1f447", R.drawable.emoji_1f447);
        sEmojisMap.put("0x1f449", R.drawable.emoji_1f449);
        sEmojisMap.put("0x1f448", R.drawable.emoji_1f448);
        sEmojisMap.put("0x1f64c", R.drawable.emoji_1f64c);
        sEmojisMap.put("0x1f64f", R.drawable.emoji_1f64f);
        sEmojisMap.put("0x261d", R.drawable.emoji_261d);
        sEmojisMap.put("0x1f44f", R.drawable.emoji_1f44f);
        sEmojisMap.put("0x1f4aa", R.drawable.emoji_1f4aa);
        sEmojisMap.put("0x1f6b6", R.drawable.emoji_1f6b6);
        sEmojisMap.put("0x1f3c3", R.drawable.emoji_1f3c3);
        sEmojisMap.put("0x1f483", R.drawable.emoji_1f483);
        sEmojisMap.put("0x1f46b", R.drawable.emoji_1f46b);
        sEmojisMap.put("0x1f46a", R.drawable.emoji_1f46a);
        sEmojisMap.put("0x1f46c", R.drawable.emoji_1f46c);
        sEmojisMap.put("0x1f46d", R.drawable.emoji_1f46d);
        sEmojisMap.put("0x1f48f", R.drawable.emoji_1f48f);
        sEmojisMap.put("0x1f491", R.drawable.emoji_1f491);
        sEmojisMap.put("0x1f46f", R.drawable.emoji_1f46f);
        sEmojisMap.put("0x1f646", R.drawable.emoji_1f646);
        sEmojisMap.put("0x1f645", R.drawable.emoji_1f645);
        sEmojisMap.put("0x1f481", R.drawable.emoji_1f481);
        sEmojisMap.put("0x1f64b", R.drawable.emoji_1f64b);
        sEmojisMap.put("0x1f486", R.drawable.emoji_1f486);
        sEmojisMap.put("0x1f487", R.drawable.emoji_1f487);
        sEmojisMap.put("0x1f485", R.drawable.emoji_1f485);
        sEmojisMap.put("0x1f470", R.drawable.emoji_1f470);
        sEmojisMap.put("0x1f64e", R.drawable.emoji_1f64e);
        sEmojisMap.put("0x1f64d", R.drawable.emoji_1f64d);
        sEmojisMap.put("0x1f647", R.drawable.emoji_1f647);
        sEmojisMap.put("0x1f3a9", R.drawable.emoji_1f3a9);
        sEmojisMap.put("0x1f451", R.drawable.emoji_1f451);
        sEmojisMap.put("0x1f452", R.drawable.emoji_1f452);
        sEmojisMap.put("0x1f45f", R.drawable.emoji_1f45f);
        sEmojisMap.put("0x1f45e", R.drawable.emoji_1f45e);
        sEmojisMap.put("0x1f461", R.drawable.emoji_1f461);
        sEmojisMap.put("0x1f460", R.drawable.emoji_1f460);
        sEmojisMap.put("0x1f462", R.drawable.emoji_1f462);
        sEmojisMap.put("0x1f455", R.drawable.emoji_1f455);
        sEmojisMap.put("0x1f454", R.drawable.emoji_1f454);
        sEmojisMap.put("0x1f45a", R.drawable.emoji_1f45a);
        sEmojisMap.put("0x1f457", R.drawable.emoji_1f457);
        sEmojisMap.put("0x1f3bd", R.drawable.emoji_1f3bd);
        sEmojisMap.put("0x1f456", R.drawable.emoji_1f456);
        sEmojisMap.put("0x1f458", R.drawable.emoji_1f458);
        sEmojisMap.put("0x1f459", R.drawable.emoji_1f459);
        sEmojisMap.put("0x1f4bc", R.drawable.emoji_1f4bc);
        sEmojisMap.put("0x1f45c", R.drawable.emoji_1f45c);
        sEmojisMap.put("0x1f45d", R.drawable.emoji_1f45d);
        sEmojisMap.put("0x1f45b", R.drawable.emoji_1f45b);
        sEmojisMap.put("0x1f453", R.drawable.emoji_1f453);
        sEmojisMap.put("0x1f380", R.drawable.emoji_1f380);
        sEmojisMap.put("0x1f302", R.drawable.emoji_1f302);
        sEmojisMap.put("0x1f484", R.drawable.emoji_1f484);
        sEmojisMap.put("0x1f49b", R.drawable.emoji_1f49b);
        sEmojisMap.put("0x1f499", R.drawable.emoji_1f499);
        sEmojisMap.put("0x1f49c", R.drawable.emoji_1f49c);
        sEmojisMap.put("0x1f49a", R.drawable.emoji_1f49a);
        sEmojisMap.put("0x2764", R.drawable.emoji_2764);
        sEmojisMap.put("0x1f494", R.drawable.emoji_1f494);
        sEmojisMap.put("0x1f497", R.drawable.emoji_1f497);
        sEmojisMap.put("0x1f493", R.drawable.emoji_1f493);
        sEmojisMap.put("0x1f495", R.drawable.emoji_1f495);
        sEmojisMap.put("0x1f496", R.drawable.emoji_1f496);
        sEmojisMap.put("0x1f49e", R.drawable.emoji_1f49e);
        sEmojisMap.put("0x1f498", R.drawable.emoji_1f498);
        sEmojisMap.put("0x1f48c", R.drawable.emoji_1f48c);
        sEmojisMap.put("0x1f48b", R.drawable.emoji_1f48b);
        sEmojisMap.put("0x1f48d", R.drawable.emoji_1f48d);
        sEmojisMap.put("0x1f48e", R.drawable.emoji_1f48e);
        sEmojisMap.put("0x1f464", R.drawable.emoji_1f464);
        sEmojisMap.put("0x1f465", R.drawable.emoji_1f465);
        sEmojisMap.put("0x1f4ac", R.drawable.emoji_1f4ac);
        sEmojisMap.put("0x1f463", R.drawable.emoji_1f463);
        sEmojisMap.put("0x1f4ad", R.drawable.emoji_1f4ad);
        sEmojisMap.put("0x1f436", R.drawable.emoji_1f436);
        sEmojisMap.put("0x1f43a", R.drawable.emoji_1f43a);
        sEmojisMap.put("0x1f431", R.drawable.emoji_1f431);
        sEmojisMap.put("0x1f42d", R.drawable.emoji_1f42d);
        sEmojisMap.put("0x1f439", R.drawable.emoji_1f439);
        sEmojisMap.put("0x1f430", R.drawable.emoji_1f430);
        sEmojisMap.put("0x1f438", R.drawable.emoji_1f438);
        sEmojisMap.put("0x1f42f", R.drawable.emoji_1f42f);
        sEmojisMap.put("0x1f428", R.drawable.emoji_1f428);
        sEmojisMap.put("0x1f43b", R.drawable.emoji_1f43b);
        sEmojisMap.put("0x1f437", R.drawable.emoji_1f437);
        sEmojisMap.put("0x1f43d", R.drawable.emoji_1f43d);
        sEmojisMap.put("0x1f42e", R.drawable.emoji_1f42e);
        sEmojisMap.put("0x1f417", R.drawable.emoji_1f417);
        sEmojisMap.put("0x1f435", R.drawable.emoji_1f435);
        sEmojisMap.put("0x1f412", R.drawable.emoji_1f412);
        sEmojisMap.put("0x1f434", R.drawable.emoji_1f434);
        sEmojisMap.put("0x1f411", R.drawable.emoji_1f411);
        sEmojisMap.put("0x1f418", R.drawable.emoji_1f418);
        sEmojisMap.put("0x1f43c", R.drawable.emoji_1f43c);
        sEmojisMap.put("0x1f427", R.drawable.emoji_1f427);
        sEmojisMap.put("0x1f426", R.drawable.emoji_1f426);
        sEmojisMap.put("0x1f424", R.drawable.emoji_1f424);
        sEmojisMap.put("0x1f425", R.drawable.emoji_1f425);
        sEmojisMap.put("0x1f423", R.drawable.emoji_1f423);
        sEmojisMap.put("0x1f414", R.drawable.emoji_1f414);
        sEmojisMap.put("0x1f40d", R.drawable.emoji_1f40d);
        sEmojisMap.put("0x1f422", R.drawable.emoji_1f422);
        sEmojisMap.put("0x1f41b", R.drawable.emoji_1f41b);
        sEmojisMap.put("0x1f41d", R.drawable.emoji_1f41d);
        sEmojisMap.put("0x1f41c", R.drawable.emoji_1f41c);
        sEmojisMap.put("0x1f41e", R.drawable.emoji_1f41e);
        sEmojisMap.put("0x1f40c", R.drawable.emoji_1f40c);
        sEmojisMap.put("0x1f419", R.drawable.emoji_1f419);
        sEmojisMap.put("0x1f41a", R.drawable.emoji_1f41a);
        sEmojisMap.put("0x1f420", R.drawable.emoji_1f420);
        sEmojisMap.put("0x1f41f", R.drawable.emoji_1f41f);
        sEmojisMap.put("0x1f42c", R.drawable.emoji_1f42c);
        sEmojisMap.put("0x1f433", R.drawable.emoji_1f433);
        sEmojisMap.put("0x1f40b", R.drawable.emoji_1f40b);
        sEmojisMap.put("0x1f404", R.drawable.emoji_1f404);
        sEmojisMap.put("0x1f40f", R.drawable.emoji_1f40f);
        sEmojisMap.put("0x1f400", R.drawable.emoji_1f400);
        sEmojisMap.put("0x1f403", R.drawable.emoji_1f403);
        sEmojisMap.put("0x1f405", R.drawable.emoji_1f405);
        sEmojisMap.put("0x1f407", R.drawable.emoji_1f407);
        sEmojisMap.put("0x1f409", R.drawable.emoji_1f409);
        sEmojisMap.put("0x1f40e", R.drawable.emoji_1f40e);
        sEmojisMap.put("0x1f410", R.drawable.emoji_1f410);
        sEmojisMap.put("0x1f413", R.drawable.emoji_1f413);
        sEmojisMap.put("0x1f415", R.drawable.emoji_1f415);
        sEmojisMap.put("0x1f416", R.drawable.emoji_1f416);
        sEmojisMap.put("0x1f401", R.drawable.emoji_1f401);
        sEmojisMap.put("0x1f402", R.drawable.emoji_1f402);
        sEmojisMap.put("0x1f432", R.drawable.emoji_1f432);
        sEmojisMap.put("0x1f421", R.drawable.emoji_1f421);
        sEmojisMap.put("0x1f40a", R.drawable.emoji_1f40a);
        sEmojisMap.put("0x1f42b", R.drawable.emoji_1f42b);
        sEmojisMap.put("0x1f42a", R.drawable.emoji_1f42a);
        sEmojisMap.put("0x1f406", R.drawable.emoji_1f406);
        sEmojisMap.put("0x1f408", R.drawable.emoji_1f408);
        sEmojisMap.put("0x1f429", R.drawable.emoji_1f429);
        sEmojisMap.put("0x1f43e", R.drawable.emoji_1f43e);
        sEmojisMap.put("0x1f490", R.drawable.emoji_1f490);
        sEmojisMap.put("0x1f338", R.drawable.emoji_1f338);
        sEmojisMap.put("0x1f337", R.drawable.emoji_1f337);
        sEmojisMap.put("0x1f340", R.drawable.emoji_1f340);
        sEmojisMap.put("0x1f339", R.drawable.emoji_1f339);
        sEmojisMap.put("0x1f33b", R.drawable.emoji_1f33b);
        sEmojisMap.put("0x1f33a", R.drawable.emoji_1f33a);
        sEmojisMap.put("0x1f341", R.drawable.emoji_1f341);
        sEmojisMap.put("0x1f343", R.drawable.emoji_1f343);
        sEmojisMap.put("0x1f342", R.drawable.emoji_1f342);
        sEmojisMap.put("0x1f33f", R.drawable.emoji_1f33f);
        sEmojisMap.put("0x1f33e", R.drawable.emoji_1f33e);
        sEmojisMap.put("0x1f344", R.drawable.emoji_1f344);
        sEmojisMap.put("0x1f335", R.drawable.emoji_1f335);
        sEmojisMap.put("0x1f334", R.drawable.emoji_1f334);
        sEmojisMap.put("0x1f332", R.drawable.emoji_1f332);
        sEmojisMap.put("0x1f333", R.drawable.emoji_1f333);
        sEmojisMap.put("0x1f330", R.drawable.emoji_1f330);
        sEmojisMap.put("0x1f331", R.drawable.emoji_1f331);
        sEmojisMap.put("0x1f33c", R.drawable.emoji_1f33c);
        sEmojisMap.put("0x1f310", R.drawable.emoji_1f310);
        sEmojisMap.put("0x1f31e", R.drawable.emoji_1f31e);
        sEmojisMap.put("0x1f31d", R.drawable.emoji_1f31d);
        sEmojisMap.put("0x1f31a", R.drawable.emoji_1f31a);
        sEmojisMap.put("0x1f311", R.drawable.emoji_1f311);
        sEmojisMap.put("0x1f312", R.drawable.emoji_1f312);
        sEmojisMap.put("0x1f313", R.drawable.emoji_1f313);
        sEmojisMap.put("0x1f314", R.drawable.emoji_1f314);
        sEmojisMap.put("0x1f315", R.drawable.emoji_1f315);
        sEmojisMap.put("0x1f316", R.drawable.emoji_1f316);
        sEmojisMap.put("0x1f317", R.drawable.emoji_1f317);
        sEmojisMap.put("0x1f318", R.drawable.emoji_1f318);
        sEmojisMap.put("0x1f31c", R.drawable.emoji_1f31c);
        sEmojisMap.put("0x1f31b", R.drawable.emoji_1f31b);
        sEmojisMap.put("0x1f319", R.drawable.emoji_1f319);
        sEmojisMap.put("0x1f30d", R.drawable.emoji_1f30d);
        sEmojisMap.put("0x1f30e", R.drawable.emoji_1f30e);
        sEmojisMap.put("0x1f30f", R.drawable.emoji_1f30f);
        sEmojisMap.put("0x1f30b", R.drawable.emoji_1f30b);
        sEmojisMap.put("0x1f30c", R.drawable.emoji_1f30c);
        sEmojisMap.put("0x1f320", R.drawable.emoji_1f320);
        // The largest four-digit key in the table. Its int twin is 11088, from 2*4096 + 11*256 +
        // 5*16 + 0 = 8192 + 2816 + 80.
        sEmojisMap.put("0x2b50", R.drawable.emoji_2b50);
        sEmojisMap.put("0x2600", R.drawable.emoji_2600);
        sEmojisMap.put("0x26c5", R.drawable.emoji_26c5);
        sEmojisMap.put("0x2601", R.drawable.emoji_2601);
        sEmojisMap.put("0x26a1", R.drawable.emoji_26a1);
        sEmojisMap.put("0x2614", R.drawable.emoji_2614);
        sEmojisMap.put("0x2744", R.drawable.emoji_2744);
        sEmojisMap.put("0x26c4", R.drawable.emoji_26c4);
        sEmojisMap.put("0x1f300", R.drawable.emoji_1f300);
        sEmojisMap.put("0x1f301", R.drawable.emoji_1f301);
        sEmojisMap.put("0x1f308", R.drawable.emoji_1f308);
        sEmojisMap.put("0x1f30a", R.drawable.emoji_1f30a);
        sEmojisMap.put("0x1f38d", R.drawable.emoji_1f38d);
        sEmojisMap.put("0x1f49d", R.drawable.emoji_1f49d);
        sEmojisMap.put("0x1f38e", R.drawable.emoji_1f38e);
        sEmojisMap.put("0x1f392", R.drawable.emoji_1f392);
        sEmojisMap.put("0x1f393", R.drawable.emoji_1f393);
        sEmojisMap.put("0x1f38f", R.drawable.emoji_1f38f);
        sEmojisMap.put("0x1f386", R.drawable.emoji_1f386);
        sEmojisMap.put("0x1f387", R.drawable.emoji_1f387);
        sEmojisMap.put("0x1f390", R.drawable.emoji_1f390);
        sEmojisMap.put("0x1f391", R.drawable.emoji_1f391);
        sEmojisMap.put("0x1f383", R.drawable.emoji_1f383);
        sEmojisMap.put("0x1f47b", R.drawable.emoji_1f47b);
        sEmojisMap.put("0x1f385", R.drawable.emoji_1f385);
        sEmojisMap.put("0x1f384", R.drawable.emoji_1f384);
        sEmojisMap.put("0x1f381", R.drawable.emoji_1f381);
        sEmojisMap.put("0x1f38b", R.drawable.emoji_1f38b);
        sEmojisMap.put("0x1f389", R.drawable.emoji_1f389);
        sEmojisMap.put("0x1f38a", R.drawable.emoji_1f38a);
        sEmojisMap.put("0x1f388", R.drawable.emoji_1f388);
        sEmojisMap.put("0x1f38c", R.drawable.emoji_1f38c);
        sEmojisMap.put("0x1f52e", R.drawable.emoji_1f52e);
        sEmojisMap.put("0x1f3a5", R.drawable.emoji_1f3a5);
        sEmojisMap.put("0x1f4f7", R.drawable.emoji_1f4f7);
        sEmojisMap.put("0x1f4f9", R.drawable.emoji_1f4f9);
        sEmojisMap.put("0x1f4fc", R.drawable.emoji_1f4fc);
        sEmojisMap.put("0x1f4bf", R.drawable.emoji_1f4bf);
        sEmojisMap.put("0x1f4c0", R.drawable.emoji_1f4c0);
        sEmojisMap.put("0x1f4bd", R.drawable.emoji_1f4bd);
        sEmojisMap.put("0x1f4be", R.drawable.emoji_1f4be);
        sEmojisMap.put("0x1f4bb", R.drawable.emoji_1f4bb);
        sEmojisMap.put("0x1f4f1", R.drawable.emoji_1f4f1);
        sEmojisMap.put("0x260e", R.drawable.emoji_260e);
        sEmojisMap.put("0x1f4de", R.drawable.emoji_1f4de);
        sEmojisMap.put("0x1f4df", R.drawable.emoji_1f4df);
        sEmojisMap.put("0x1f4e0", R.drawable.emoji_1f4e0);
        sEmojisMap.put("0x1f4e1", R.drawable.emoji_1f4e1);
        sEmojisMap.put("0x1f4fa", R.drawable.emoji_1f4fa);
        sEmojisMap.put("0x1f4fb", R.drawable.emoji_1f4fb);
        sEmojisMap.put("0x1f50a", R.drawable.emoji_1f50a);
        sEmojisMap.put("0x1f509", R.drawable.emoji_1f509);
        sEmojisMap.put("0x1f508", R.drawable.emoji_1f508);
        sEmojisMap.put("0x1f507", R.drawable.emoji_1f507);
        sEmojisMap.put("0x1f514", R.drawable.emoji_1f514);
        sEmojisMap.put("0x1f515", R.drawable.emoji_1f515);
        sEmojisMap.put("0x1f4e2", R.drawable.emoji_1f4e2);
        sEmojisMap.put("0x1f4e3", R.drawable.emoji_1f4e3);
        sEmojisMap.put("0x23f3", R.drawable.emoji_23f3);
        sEmojisMap.put("0x231b", R.drawable.emoji_231b);
        sEmojisMap.put("0x23f0", R.drawable.emoji_23f0);
        sEmojisMap.put("0x231a", R.drawable.emoji_231a);
        sEmojisMap.put("0x1f513", R.drawable.emoji_1f513);
        sEmojisMap.put("0x1f512", R.drawable.emoji_1f512);
        sEmojisMap.put("0x1f50f", R.drawable.emoji_1f50f);
        sEmojisMap.put("0x1f510", R.drawable.emoji_1f510);
        sEmojisMap.put("0x1f511", R.drawable.emoji_1f511);
        sEmojisMap.put("0x1f50e", R.drawable.emoji_1f50e);
        sEmojisMap.put("0x1f4a1", R.drawable.emoji_1f4a1);
        sEmojisMap.put("0x1f526", R.drawable.emoji_1f526);
        sEmojisMap.put("0x1f506", R.drawable.emoji_1f506);
        sEmojisMap.put("0x1f505", R.drawable.emoji_1f505);
        sEmojisMap.put("0x1f50c", R.drawable.emoji_1f50c);
        sEmojisMap.put("0x1f50b", R.drawable.emoji_1f50b);
        sEmojisMap.put("0x1f50d", R.drawable.emoji_1f50d);
        sEmojisMap.put("0x1f6c1", R.drawable.emoji_1f6c1);
        sEmojisMap.put("0x1f6c0", R.drawable.emoji_1f6c0);
        sEmojisMap.put("0x1f6bf", R.drawable.emoji_1f6bf);
        sEmojisMap.put("0x1f6bd", R.drawable.emoji_1f6bd);
        sEmojisMap.put("0x1f527", R.drawable.emoji_1f527);
        sEmojisMap.put("0x1f529", R.drawable.emoji_1f529);
        sEmojisMap.put("0x1f528", R.drawable.emoji_1f528);
        sEmojisMap.put("0x1f6aa", R.drawable.emoji_1f6aa);
        sEmojisMap.put("0x1f6ac", R.drawable.emoji_1f6ac);
        sEmojisMap.put("0x1f4a3", R.drawable.emoji_1f4a3);
        sEmojisMap.put("0x1f52b", R.drawable.emoji_1f52b);
        sEmojisMap.put("0x1f52a", R.drawable.emoji_1f52a);
        sEmojisMap.put("0x1f48a", R.drawable.emoji_1f48a);
        sEmojisMap.put("0x1f489", R.drawable.emoji_1f489);
        sEmojisMap.put("0x1f4b0", R.drawable.emoji_1f4b0);
        sEmojisMap.put("0x1f4b4", R.drawable.emoji_1f4b4);
        sEmojisMap.put("0x1f4b5", R.drawable.emoji_1f4b5);
        sEmojisMap.put("0x1f4b7", R.drawable.emoji_1f4b7);
        sEmojisMap.put("0x1f4b6", R.drawable.emoji_1f4b6);
        sEmojisMap.put("0x1f4b3", R.drawable.emoji_1f4b3);
        sEmojisMap.put("0x1f4b8", R.drawable.emoji_1f4b8);
        sEmojisMap.put("0x1f4f2", R.drawable.emoji_1f4f2);
        sEmojisMap.put("0x1f4e7", R.drawable.emoji_1f4e7);
        sEmojisMap.put("0x1f4e5", R.drawable.emoji_1f4e5);
        sEmojisMap.put("0x1f4e4", R.drawable.emoji_1f4e4);
        sEmojisMap.put("0x2709", R.drawable.emoji_2709);
        sEmojisMap.put("0x1f4e9", R.drawable.emoji_1f4e9);
        sEmojisMap.put("0x1f4e8", R.drawable.emoji_1f4e8);
        sEmojisMap.put("0x1f4ef", R.drawable.emoji_1f4ef);
        sEmojisMap.put("0x1f4eb", R.drawable.emoji_1f4eb);
        sEmojisMap.put("0x1f4ea", R.drawable.emoji_1f4ea);
        sEmojisMap.put("0x1f4ec", R.drawable.emoji_1f4ec);
        sEmojisMap.put("0x1f4ed", R.drawable.emoji_1f4ed);
        sEmojisMap.put("0x1f4ee", R.drawable.emoji_1f4ee);
        sEmojisMap.put("0x1f4e6", R.drawable.emoji_1f4e6);
        sEmojisMap.put("0x1f4dd", R.drawable.emoji_1f4dd);
        sEmojisMap.put("0x1f4c4", R.drawable.emoji_1f4c4);
        sEmojisMap.put("0x1f4c3", R.drawable.emoji_1f4c3);
        sEmojisMap.put("0x1f4d1", R.drawable.emoji_1f4d1);
        sEmojisMap.put("0x1f4ca", R.drawable.emoji_1f4ca);
        sEmojisMap.put("0x1f4c8", R.drawable.emoji_1f4c8);
        sEmojisMap.put("0x1f4c9", R.drawable.emoji_1f4c9);
        sEmojisMap.put("0x1f4dc", R.drawable.emoji_1f4dc);
        sEmojisMap.put("0x1f4cb", R.drawable.emoji_1f4cb);
        sEmojisMap.put("0x1f4c5", R.drawable.emoji_1f4c5);
        sEmojisMap.put("0x1f4c6", R.drawable.emoji_1f4c6);
        sEmojisMap.put("0x1f4c7", R.drawable.emoji_1f4c7);
        sEmojisMap.put("0x1f4c1", R.drawable.emoji_1f4c1);
        sEmojisMap.put("0x1f4c2", R.drawable.emoji_1f4c2);
        sEmojisMap.put("0x2702", R.drawable.emoji_2702);
        sEmojisMap.put("0x1f4cc", R.drawable.emoji_1f4cc);
        sEmojisMap.put("0x1f4ce", R.drawable.emoji_1f4ce);
        sEmojisMap.put("0x2712", R.drawable.emoji_2712);
        sEmojisMap.put("0x270f", R.drawable.emoji_270f);
        sEmojisMap.put("0x1f4cf", R.drawable.emoji_1f4cf);
        sEmojisMap.put("0x1f4d0", R.drawable.emoji_1f4d0);
        sEmojisMap.put("0x1f4d5", R.drawable.emoji_1f4d5);
        sEmojisMap.put("0x1f4d7", R.drawable.emoji_1f4d7);
        sEmojisMap.put("0x1f4d8", R.drawable.emoji_1f4d8);
        sEmojisMap.put("0x1f4d9", R.drawable.emoji_1f4d9);
        sEmojisMap.put("0x1f4d3", R.drawable.emoji_1f4d3);
        sEmojisMap.put("0x1f4d4", R.drawable.emoji_1f4d4);
        sEmojisMap.put("0x1f4d2", R.drawable.emoji_1f4d2);
        sEmojisMap.put("0x1f4da", R.drawable.emoji_1f4da);
        sEmojisMap.put("0x1f4d6", R.drawable.emoji_1f4d6);
        sEmojisMap.put("0x1f516", R.drawable.emoji_1f516);
        sEmojisMap.put("0x1f4db", R.drawable.emoji_1f4db);
        sEmojisMap.put("0x1f52c", R.drawable.emoji_1f52c);
        sEmojisMap.put("0x1f52d", R.drawable.emoji_1f52d);
        sEmojisMap.put("0x1f4f0", R.drawable.emoji_1f4f0);
        sEmojisMap.put("0x1f3a8", R.drawable.emoji_1f3a8);
        sEmojisMap.put("0x1f3ac", R.drawable.emoji_1f3ac);
        sEmojisMap.put("0x1f3a4", R.drawable.emoji_1f3a4);
        sEmojisMap.put("0x1f3a7", R.drawable.emoji_1f3a7);
        sEmojisMap.put("0x1f3bc", R.drawable.emoji_1f3bc);
        sEmojisMap.put("0x1f3b5", R.drawable.emoji_1f3b5);
        sEmojisMap.put("0x1f3b6", R.drawable.emoji_1f3b6);
        sEmojisMap.put("0x1f3b9", R.drawable.emoji_1f3b9);
        sEmojisMap.put("0x1f3bb", R.drawable.emoji_1f3bb);
        sEmojisMap.put("0x1f3ba", R.drawable.emoji_1f3ba);
        sEmojisMap.put("0x1f3b7", R.drawable.emoji_1f3b7);
        sEmojisMap.put("0x1f3b8", R.drawable.emoji_1f3b8);
        sEmojisMap.put("0x1f47e", R.drawable.emoji_1f47e);
        sEmojisMap.put("0x1f3ae", R.drawable.emoji_1f3ae);
        sEmojisMap.put("0x1f0cf", R.drawable.emoji_1f0cf);
        sEmojisMap.put("0x1f3b4", R.drawable.emoji_1f3b4);
        // The smallest five-digit key. As an int it is 65536 + 15*4096 + 0*256 + 0*16 + 4 = 65536
        // + 61440 + 4 = 126980.
        sEmojisMap.put("0x1f004", R.drawable.emoji_1f004);
        sEmojisMap.put("0x1f3b2", R.drawable.emoji_1f3b2);
        sEmojisMap.put("0x1f3af", R.drawable.emoji_1f3af);
        sEmojisMap.put("0x1f3c8", R.drawable.emoji_1f3c8);
        sEmojisMap.put("0x1f3c0", R.drawable.emoji_1f3c0);
        sEmojisMap.put("0x26bd", R.drawable.emoji_26bd);
        sEmojisMap.put("0x26be", R.drawable.emoji_26be);
        sEmojisMap.put("0x1f3be", R.drawable.emoji_1f3be);
        sEmojisMap.put("0x1f3b1", R.drawable.emoji_1f3b1);
        sEmojisMap.put("0x1f3c9", R.drawable.emoji_1f3c9);
        sEmojisMap.put("0x1f3b3", R.drawable.emoji_1f3b3);
        sEmojisMap.put("0x26f3", R.drawable.emoji_26f3);
        sEmojisMap.put("0x1f6b5", R.drawable.emoji_1f6b5);
        sEmojisMap.put("0x1f6b4", R.drawable.emoji_1f6b4);
        sEmojisMap.put("0x1f3c1", R.drawable.emoji_1f3c1);
        sEmojisMap.put("0x1f3c7", R.drawable.emoji_1f3c7);
        sEmojisMap.put("0x1f3c6", R.drawable.emoji_1f3c6);
        sEmojisMap.put("0x1f3bf", R.drawable.emoji_1f3bf);
        sEmojisMap.put("0x1f3c2", R.drawable.emoji_1f3c2);
        sEmojisMap.put("0x1f3ca", R.drawable.emoji_1f3ca);
        sEmojisMap.put("0x1f3c4", R.drawable.emoji_1f3c4);
        sEmojisMap.put("0x1f3a3", R.drawable.emoji_1f3a3);
        sEmojisMap.put("0x2615", R.drawable.emoji_2615);
        sEmojisMap.put("0x1f375", R.drawable.emoji_1f375);
        sEmojisMap.put("0x1f376", R.drawable.emoji_1f376);
        sEmojisMap.put("0x1f37c", R.drawable.emoji_1f37c);
        sEmojisMap.put("0x1f37a", R.drawable.emoji_1f37a);
        sEmojisMap.put("0x1f37b", R.drawable.emoji_1f37b);
        sEmojisMap.put("0x1f378", R.drawable.emoji_1f378);
        sEmojisMap.put("0x1f379", R.drawable.emoji_1f379);
        sEmojisMap.put("0x1f377", R.drawable.emoji_1f377);
        sEmojisMap.put("0x1f374", R.drawable.emoji_1f374);
        sEmojisMap.put("0x1f355", R.drawable.emoji_1f355);
        sEmojisMap.put("0x1f354", R.drawable.emoji_1f354);
        sEmojisMap.put("0x1f35f", R.drawable.emoji_1f35f);
        sEmojisMap.put("0x1f357", R.drawable.emoji_1f357);
        sEmojisMap.put("0x1f356", R.drawable.emoji_1f356);
        sEmojisMap.put("0x1f35d", R.drawable.emoji_1f35d);
        sEmojisMap.put("0x1f35b", R.drawable.emoji_1f35b);
        sEmojisMap.put("0x1f364", R.drawable.emoji_1f364);
        sEmojisMap.put("0x1f371", R.drawable.emoji_1f371);
        sEmojisMap.put("0x1f363", R.drawable.emoji_1f363);
        sEmojisMap.put("0x1f365", R.drawable.emoji_1f365);
        sEmojisMap.put("0x1f359", R.drawable.emoji_1f359);
        sEmojisMap.put("0x1f358", R.drawable.emoji_1f358);
        sEmojisMap.put("0x1f35a", R.drawable.emoji_1f35a);
        sEmojisMap.put("0x1f35c", R.drawable.emoji_1f35c);
        sEmojisMap.put("0x1f372", R.drawable.emoji_1f372);
        sEmojisMap.put("0x1f362", R.drawable.emoji_1f362);
        sEmojisMap.put("0x1f361", R.drawable.emoji_1f361);
        sEmojisMap.put("0x1f373", R.drawable.emoji_1f373);
        sEmojisMap.put("0x1f35e", R.drawable.emoji_1f35e);
        sEmojisMap.put("0x1f369", R.drawable.emoji_1f369);
        sEmojisMap.put("0x1f36e", R.drawable.emoji_1f36e);
        sEmojisMap.put("0x1f366", R.drawable.emoji_1f366);
        sEmojisMap.put("0x1f368", R.drawable.emoji_1f368);
        sEmojisMap.put("0x1f367", R.drawable.emoji_1f367);
        sEmojisMap.put("0x1f382", R.drawable.emoji_1f382);
        sEmojisMap.put("0x1f370", R.drawable.emoji_1f370);
        sEmojisMap.put("0x1f36a", R.drawable.emoji_1f36a);
        sEmojisMap.put("0x1f36b", R.drawable.emoji_1f36b);
        sEmojisMap.put("0x1f36c", R.drawable.emoji_1f36c);
        sEmojisMap.put("0x1f36d", R.drawable.emoji_1f36d);
        sEmojisMap.put("0x1f36f", R.drawable.emoji_1f36f);
        sEmojisMap.put("0x1f34e", R.drawable.emoji_1f34e);
        sEmojisMap.put("0x1f34f", R.drawable.emoji_1f34f);
        sEmojisMap.put("0x1f34a", R.drawable.emoji_1f34a);
        sEmojisMap.put("0x1f34b", R.drawable.emoji_1f34b);
        sEmojisMap.put("0x1f352", R.drawable.emoji_1f352);
        sEmojisMap.put("0x1f347", R.drawable.emoji_1f347);
        sEmojisMap.put("0x1f349", R.drawable.emoji_1f349);
        sEmojisMap.put("0x1f353", R.drawable.emoji_1f353);
        sEmojisMap.put("0x1f351", R.drawable.emoji_1f351);
        sEmojisMap.put("0x1f348", R.drawable.emoji_1f348);
        sEmojisMap.put("0x1f34c", R.drawable.emoji_1f34c);
        sEmojisMap.put("0x1f350", R.drawable.emoji_1f350);
        sEmojisMap.put("0x1f34d", R.drawable.emoji_1f34d);
        sEmojisMap.put("0x1f360", R.drawable.emoji_1f360);
        sEmojisMap.put("0x1f346", R.drawable.emoji_1f346);
        sEmojisMap.put("0x1f345", R.drawable.emoji_1f345);
        sEmojisMap.put("0x1f33d", R.drawable.emoji_1f33d);
        sEmojisMap.put("0x1f3e0", R.drawable.emoji_1f3e0);
        sEmojisMap.put("0x1f3e1", R.drawable.emoji_1f3e1);
        sEmojisMap.put("0x1f3eb", R.drawable.emoji_1f3eb);
        sEmojisMap.put("0x1f3e2", R.drawable.emoji_1f3e2);
        sEmojisMap.put("0x1f3e3", R.drawable.emoji_1f3e3);
        sEmojisMap.put("0x1f3e5", R.drawable.emoji_1f3e5);
        sEmojisMap.put("0x1f3e6", R.drawable.emoji_1f3e6);
        sEmojisMap.put("0x1f3ea", R.drawable.emoji_1f3ea);
        sEmojisMap.put("0x1f3e9", R.drawable.emoji_1f3e9);
        sEmojisMap.put("0x1f3e8", R.drawable.emoji_1f3e8);
        sEmojisMap.put("0x1f492", R.drawable.emoji_1f492);
        sEmojisMap.put("0x26ea", R.drawable.emoji_26ea);
        sEmojisMap.put("0x1f3ec", R.drawable.emoji_1f3ec);
        sEmojisMap.put("0x1f3e4", R.drawable.emoji_1f3e4);
        sEmojisMap.put("0x1f307", R.drawable.emoji_1f307);
        sEmojisMap.put("0x1f306", R.drawable.emoji_1f306);
        sEmojisMap.put("0x1f3ef", R.drawable.emoji_1f3ef);
        sEmojisMap.put("0x1f3f0", R.drawable.emoji_1f3f0);
        sEmojisMap.put("0x26fa", R.drawable.emoji_26fa);
        sEmojisMap.put("0x1f3ed", R.drawable.emoji_1f3ed);
        sEmojisMap.put("0x1f5fc", R.drawable.emoji_1f5fc);
        sEmojisMap.put("0x1f5fe", R.drawable.emoji_1f5fe);
        sEmojisMap.put("0x1f5fb", R.drawable.emoji_1f5fb);
        sEmojisMap.put("0x1f304", R.drawable.emoji_1f304);
        sEmojisMap.put("0x1f305", R.drawable.emoji_1f305);
        sEmojisMap.put("0x1f303", R.drawable.emoji_1f303);
        sEmojisMap.put("0x1f5fd", R.drawable.emoji_1f5fd);
        sEmojisMap.put("0x1f309", R.drawable.emoji_1f309);
        sEmojisMap.put("0x1f3a0", R.drawable.emoji_1f3a0);
        sEmojisMap.put("0x1f3a1", R.drawable.emoji_1f3a1);
        sEmojisMap.put("0x26f2", R.drawable.emoji_26f2);
        sEmojisMap.put("0x1f3a2", R.drawable.emoji_1f3a2);
        sEmojisMap.put("0x1f6a2", R.drawable.emoji_1f6a2);
        sEmojisMap.put("0x26f5", R.drawable.emoji_26f5);
        sEmojisMap.put("0x1f6a4", R.drawable.emoji_1f6a4);
        sEmojisMap.put("0x1f6a3", R.drawable.emoji_1f6a3);
        sEmojisMap.put("0x2693", R.drawable.emoji_2693);
        sEmojisMap.put("0x1f680", R.drawable.emoji_1f680);
        sEmojisMap.put("0x2708", R.drawable.emoji_2708);
        sEmojisMap.put("0x1f4ba", R.drawable.emoji_1f4ba);
        sEmojisMap.put("0x1f681", R.drawable.emoji_1f681);
        sEmojisMap.put("0x1f682", R.drawable.emoji_1f682);
        sEmojisMap.put("0x1f68a", R.drawable.emoji_1f68a);
        sEmojisMap.put("0x1f689", R.drawable.emoji_1f689);
        sEmojisMap.put("0x1f69e", R.drawable.emoji_1f69e);
        sEmojisMap.put("0x1f686", R.drawable.emoji_1f686);
        sEmojisMap.put("0x1f684", R.drawable.emoji_1f684);
        sEmojisMap.put("0x1f685", R.drawable.emoji_1f685);
        sEmojisMap.put("0x1f688", R.drawable.emoji_1f688);
        sEmojisMap.put("0x1f687", R.drawable.emoji_1f687);
        sEmojisMap.put("0x1f69d", R.drawable.emoji_1f69d);
        sEmojisMap.put("0x1f68b", R.drawable.emoji_1f68b);
        sEmojisMap.put("0x1f683", R.drawable.emoji_1f683);
        sEmojisMap.put("0x1f68e", R.drawable.emoji_1f68e);
        sEmojisMap.put("0x1f68c", R.drawable.emoji_1f68c);
        sEmojisMap.put("0x1f68d", R.drawable.emoji_1f68d);
        sEmojisMap.put("0x1f699", R.drawable.emoji_1f699);
        sEmojisMap.put("0x1f698", R.drawable.emoji_1f698);
        sEmojisMap.put("0x1f697", R.drawable.emoji_1f697);
        sEmojisMap.put("0x1f695", R.drawable.emoji_1f695);
        sEmojisMap.put("0x1f696", R.drawable.emoji_1f696);
        sEmojisMap.put("0x1f69b", R.drawable.emoji_1f69b);
        sEmojisMap.put("0x1f69a", R.drawable.emoji_1f69a);
        sEmojisMap.put("0x1f6a8", R.drawable.emoji_1f6a8);
        sEmojisMap.put("0x1f693", R.drawable.emoji_1f693);
        sEmojisMap.put("0x1f694", R.drawable.emoji_1f694);
        sEmojisMap.put("0x1f692", R.drawable.emoji_1f692);
        sEmojisMap.put("0x1f691", R.drawable.emoji_1f691);
        sEmojisMap.put("0x1f690", R.drawable.emoji_1f690);
        sEmojisMap.put("0x1f6b2", R.drawable.emoji_1f6b2);
        sEmojisMap.put("0x1f6a1", R.drawable.emoji_1f6a1);
        sEmojisMap.put("0x1f69f", R.drawable.emoji_1f69f);
        sEmojisMap.put("0x1f6a0", R.drawable.emoji_1f6a0);
        sEmojisMap.put("0x1f69c", R.drawable.emoji_1f69c);
        sEmojisMap.put("0x1f488", R.drawable.emoji_1f488);
        sEmojisMap.put("0x1f68f", R.drawable.emoji_1f68f);
        sEmojisMap.put("0x1f3ab", R.drawable.emoji_1f3ab);
        sEmojisMap.put("0x1f6a6", R.drawable.emoji_1f6a6);
        sEmojisMap.put("0x1f6a5", R.drawable.emoji_1f6a5);
        sEmojisMap.put("0x26a0", R.drawable.emoji_26a0);
        sEmojisMap.put("0x1f6a7", R.drawable.emoji_1f6a7);
        sEmojisMap.put("0x1f530", R.drawable.emoji_1f530);
        sEmojisMap.put("0x26fd", R.drawable.emoji_26fd);
        sEmojisMap.put("0x1f3ee", R.drawable.emoji_1f3ee);
        sEmojisMap.put("0x1f3b0", R.drawable.emoji_1f3b0);
        sEmojisMap.put("0x2668", R.drawable.emoji_2668);
        sEmojisMap.put("0x1f5ff", R.drawable.emoji_1f5ff);
        sEmojisMap.put("0x1f3aa", R.drawable.emoji_1f3aa);
        sEmojisMap.put("0x1f3ad", R.drawable.emoji_1f3ad);
        sEmojisMap.put("0x1f4cd", R.drawable.emoji_1f4cd);
        // The last text-keyed picture row. Any code point added to this block must also go into
        // the int block below. replaceEmojis asks only the int table whether a code point has a
        // picture, while the token it emits uses this table's key form; a code point listed only
        // here would never be turned into a token.
        sEmojisMap.put("0x1f6a9", R.drawable.emoji_1f6a9);

        // Int twin of the text table: each key is the code point as a plain decimal int, with its
        // hex kept in the trailing comment. For this row, 0x1f604 = 1*65536 + 15*4096 + 6*256 +
        // 0*16 + 4 = 65536 + 61440 + 1536 + 4 = 128516. SparseIntArray.put keeps keys sorted
        // whatever order the rows are written in, so row order does not affect lookups. A repeated
        // key would overwrite the earlier value.
        sEmojisIntMap.put(128516, R.drawable.emoji_1f604);// 0x1f604
        sEmojisIntMap.put(128515, R.drawable.emoji_1f603);// 0x1f603
        sEmojisIntMap.put(128512, R.drawable.emoji_1f600);// 0x1f600
        sEmojisIntMap.put(128522, R.drawable.emoji_1f60a);// 0x1f60a
        // A single-char code point: 0x263a = 2*4096 + 6*256 + 3*16 + 10 = 8192 + 1536 + 48 + 10 =
        // 9786. Because it is below 0x10000, Character.charCount gives 1, and replaceEmojis swaps
        // that one char for the six chars of "0x263a".
        sEmojisIntMap.put(9786, R.drawable.emoji_263a);// 0x263a
        sEmojisIntMap.put(128521, R.drawable.emoji_1f609);// 0x1f609
        sEmojisIntMap.put(128525, R.drawable.emoji_1f60d);// 0x1f60d
        sEmojisIntMap.put(128536, R.drawable.emoji_1f618);// 0x1f618
        sEmojisIntMap.put(128538, R.drawable.emoji_1f61a);// 0x1f61a
        sEmojisIntMap.put(128535, R.drawable.emoji_1f617);// 0x1f617
        sEmojisIntMap.put(128537, R.drawable.emoji_1f619);// 0x1f619
        sEmojisIntMap.put(128540, R.drawable.emoji_1f61c);// 0x1f61c
        sEmojisIntMap.put(128541, R.drawable.emoji_1f61d);// 0x1f61d
        sEmojisIntMap.put(128539, R.drawable.emoji_1f61b);// 0x1f61b
        sEmojisIntMap.put(128563, R.drawable.emoji_1f633);// 0x1f633
        sEmojisIntMap.put(128513, R.drawable.emoji_1f601);// 0x1f601
        sEmojisIntMap.put(128532, R.drawable.emoji_1f614);// 0x1f614
        sEmojisIntMap.put(128524, R.drawable.emoji_1f60c);// 0x1f60c
        sEmojisIntMap.put(128530, R.drawable.emoji_1f612);// 0x1f612
        sEmojisIntMap.put(128542, R.drawable.emoji_1f61e);// 0x1f61e
        sEmojisIntMap.put(128547, R.drawable.emoji_1f623);// 0x1f623
        sEmojisIntMap.put(128546, R.drawable.emoji_1f622);// 0x1f622
        sEmojisIntMap.put(128514, R.drawable.emoji_1f602);// 0x1f602
        sEmojisIntMap.put(128557, R.drawable.emoji_1f62d);// 0x1f62d
        sEmojisIntMap.put(128554, R.drawable.emoji_1f62a);// 0x1f62a
        sEmojisIntMap.put(128549, R.drawable.emoji_1f625);// 0x1f625
        sEmojisIntMap.put(128560, R.drawable.emoji_1f630);// 0x1f630
        sEmojisIntMap.put(128517, R.drawable.emoji_1f605);// 0x1f605
        sEmojisIntMap.put(128531, R.drawable.emoji_1f613);// 0x1f613
        sEmojisIntMap.put(128553, R.drawable.emoji_1f629);// 0x1f629
        sEmojisIntMap.put(128555, R.drawable.emoji_1f62b);// 0x1f62b
        sEmojisIntMap.put(128552, R.drawable.emoji_1f628);// 0x1f628
        sEmojisIntMap.put(128561, R.drawable.emoji_1f631);// 0x1f631
        sEmojisIntMap.put(128544, R.drawable.emoji_1f620);// 0x1f620
        sEmojisIntMap.put(128545, R.drawable.emoji_1f621);// 0x1f621
        sEmojisIntMap.put(128548, R.drawable.emoji_1f624);// 0x1f624
        sEmojisIntMap.put(128534, R.drawable.emoji_1f616);// 0x1f616
        sEmojisIntMap.put(128518, R.drawable.emoji_1f606);// 0x1f606
        sEmojisIntMap.put(128523, R.drawable.emoji_1f60b);// 0x1f60b
        sEmojisIntMap.put(128567, R.drawable.emoji_1f637);// 0x1f637
        sEmojisIntMap.put(128526, R.drawable.emoji_1f60e);// 0x1f60e
        sEmojisIntMap.put(128564, R.drawable.emoji_1f634);// 0x1f634
        sEmojisIntMap.put(128565, R.drawable.emoji_1f635);// 0x1f635
        sEmojisIntMap.put(128562, R.drawable.emoji_1f632);// 0x1f632
        sEmojisIntMap.put(128543, R.drawable.emoji_1f61f);// 0x1f61f
        sEmojisIntMap.put(128550, R.drawable.emoji_1f626);// 0x1f626
        sEmojisIntMap.put(128551, R.drawable.emoji_1f627);// 0x1f627
        sEmojisIntMap.put(128520, R.drawable.emoji_1f608);// 0x1f608
        // 0x1f47f = 65536 + 61440 + 4*256 + 7*16 + 15 = 65536 + 61440 + 1024 + 112 + 15 = 128127.
        // Rows here are not in numeric order, which is fine because put inserts each key into its
        // sorted place.
        sEmojisIntMap.put(128127, R.drawable.emoji_1f47f);// 0x1f47f
        sEmojisIntMap.put(128558, R.drawable.emoji_1f62e);// 0x1f62e
        sEmojisIntMap.put(128556, R.drawable.emoji_1f62c);// 0x1f62c
        sEmojisIntMap.put(128528, R.drawable.emoji_1f610);// 0x1f610
        sEmojisIntMap.put(128533, R.drawable.emoji_1f615);// 0x1f615
        sEmojisIntMap.put(128559, R.drawable.emoji_1f62f);// 0x1f62f
        sEmojisIntMap.put(128566, R.drawable.emoji_1f636);// 0x1f636
        sEmojisIntMap.put(128519, R.drawable.emoji_1f607);// 0x1f607
        sEmojisIntMap.put(128527, R.drawable.emoji_1f60f);// 0x1f60f
        sEmojisIntMap.put(128529, R.drawable.emoji_1f611);// 0x1f611
        sEmojisIntMap.put(128114, R.drawable.emoji_1f472);// 0x1f472
        sEmojisIntMap.put(128115, R.drawable.emoji_1f473);// 0x1f473
        sEmojisIntMap.put(128110, R.drawable.emoji_1f46e);// 0x1f46e
        sEmojisIntMap.put(128119, R.drawable.emoji_1f477);// 0x1f477
        sEmojisIntMap.put(128130, R.drawable.emoji_1f482);// 0x1f482
        sEmojisIntMap.put(128118, R.drawable.emoji_1f476);// 0x1f476
        sEmojisIntMap.put(128102, R.drawable.emoji_1f466);// 0x1f466
        sEmojisIntMap.put(128103, R.drawable.emoji_1f467);// 0x1f467
        sEmojisIntMap.put(128104, R.drawable.emoji_1f468);// 0x1f468
        sEmojisIntMap.put(128105, R.drawable.emoji_1f469);// 0x1f469
        sEmojisIntMap.put(128116, R.drawable.emoji_1f474);// 0x1f474
        sEmojisIntMap.put(128117, R.drawable.emoji_1f475);// 0x1f475
        sEmojisIntMap.put(128113, R.drawable.emoji_1f471);// 0x1f471
        sEmojisIntMap.put(128124, R.drawable.emoji_1f47c);// 0x1f47c
        sEmojisIntMap.put(128120, R.drawable.emoji_1f478);// 0x1f478
        sEmojisIntMap.put(128570, R.drawable.emoji_1f63a);// 0x1f63a
        sEmojisIntMap.put(128568, R.drawable.emoji_1f638);// 0x1f638
        sEmojisIntMap.put(128571, R.drawable.emoji_1f63b);// 0x1f63b
        sEmojisIntMap.put(128573, R.drawable.emoji_1f63d);// 0x1f63d
        sEmojisIntMap.put(128572, R.drawable.emoji_1f63c);// 0x1f63c
        sEmojisIntMap.put(128576, R.drawable.emoji_1f640);// 0x1f640
        sEmojisIntMap.put(128575, R.drawable.emoji_1f63f);// 0x1f63f
        sEmojisIntMap.put(128569, R.drawable.emoji_1f639);// 0x1f639
        sEmojisIntMap.put(128574, R.drawable.emoji_1f63e);// 0x1f63e
        sEmojisIntMap.put(128121, R.drawable.emoji_1f479);// 0x1f479
        sEmojisIntMap.put(128122, R.drawable.emoji_1f47a);// 0x1f47a
        sEmojisIntMap.put(128584, R.drawable.emoji_1f648);// 0x1f648
        sEmojisIntMap.put(128585, R.drawable.emoji_1f649);// 0x1f649
        sEmojisIntMap.put(128586, R.drawable.emoji_1f64a);// 0x1f64a
        sEmojisIntMap.put(128128, R.drawable.emoji_1f480);// 0x1f480
        sEmojisIntMap.put(128125, R.drawable.emoji_1f47d);// 0x1f47d
        sEmojisIntMap.put(128169, R.drawable.emoji_1f4a9);// 0x1f4a9
        sEmojisIntMap.put(128293, R.drawable.emoji_1f525);// 0x1f525
        sEmojisIntMap.put(10024, R.drawable.emoji_2728);// 0x2728
        sEmojisIntMap.put(127775, R.drawable.emoji_1f31f);// 0x1f31f
        sEmojisIntMap.put(128171, R.drawable.emoji_1f4ab);// 0x1f4ab
        sEmojisIntMap.put(128165, R.drawable.emoji_1f4a5);// 0x1f4a5
        sEmojisIntMap.put(128162, R.drawable.emoji_1f4a2);// 0x1f4a2
        sEmojisIntMap.put(128166, R.drawable.emoji_1f4a6);// 0x1f4a6
        sEmojisIntMap.put(128167, R.drawable.emoji_1f4a7);// 0x1f4a7
        sEmojisIntMap.put(128164, R.drawable.emoji_1f4a4);// 0x1f4a4
        sEmojisIntMap.put(128168, R.drawable.emoji_1f4a8);// 0x1f4a8
        sEmojisIntMap.put(128066, R.drawable.emoji_1f442);// 0x1f442
        sEmojisIntMap.put(128064, R.drawable.emoji_1f440);// 0x1f440
        sEmojisIntMap.put(128067, R.drawable.emoji_1f443);// 0x1f443
        sEmojisIntMap.put(128069, R.drawable.emoji_1f445);// 0x1f445
        sEmojisIntMap.put(128068, R.drawable.emoji_1f444);// 0x1f444
        sEmojisIntMap.put(128077, R.drawable.emoji_1f44d);// 0x1f44d
        sEmojisIntMap.put(128078, R.drawable.emoji_1f44e);// 0x1f44e
        sEmojisIntMap.put(128076, R.drawable.emoji_1f44c);// 0x1f44c
        sEmojisIntMap.put(128074, R.drawable.emoji_1f44a);// 0x1f44a
        sEmojisIntMap.put(9994, R.drawable.emoji_270a);// 0x270a
        sEmojisIntMap.put(9996, R.drawable.emoji_270c);// 0x270c
        sEmojisIntMap.put(128075, R.drawable.emoji_1f44b);// 0x1f44b
        sEmojisIntMap.put(9995, R.drawable.emoji_270b);// 0x270b
        sEmojisIntMap.put(128080, R.drawable.emoji_1f450);// 0x1f450
        sEmojisIntMap.put(128070, R.drawable.emoji_1f446);// 0x1f446
        sEmojisIntMap.put(128071, R.drawable.emoji_1f447);// 0x1f447
        sEmojisIntMap.put(128073, R.drawable.emoji_1f449);// 0x1f449
        sEmojisIntMap.put(128072, R.drawable.emoji_1f448);// 0x1f448
        sEmojisIntMap.put(128588, R.drawable.emoji_1f64c);// 0x1f64c
        sEmojisIntMap.put(128591, R.drawable.emoji_1f64f);// 0x1f64f
        sEmojisIntMap.put(9757, R.drawable.emoji_261d);// 0x261d
        sEmojisIntMap.put(128079, R.drawable.emoji_1f44f);// 0x1f44f
        sEmojisIntMap.put(128170, R.drawable.emoji_1f4aa);// 0x1f4aa
        sEmojisIntMap.put(128694, R.drawable.emoji_1f6b6);// 0x1f6b6
        sEmojisIntMap.put(127939, R.drawable.emoji_1f3c3);// 0x1f3c3
        sEmojisIntMap.put(128131, R.drawable.emoji_1f483);// 0x1f483
        sEmojisIntMap.put(128107, R.drawable.emoji_1f46b);// 0x1f46b
        sEmojisIntMap.put(128106, R.drawable.emoji_1f46a);// 0x1f46a
        sEmojisIntMap.put(128108, R.drawable.emoji_1f46c);// 0x1f46c
        sEmojisIntMap.put(128109, R.drawable.emoji_1f46d);// 0x1f46d
        sEmojisIntMap.put(128143, R.drawable.emoji_1f48f);// 0x1f48f
        sEmojisIntMap.put(128145, R.drawable.emoji_1f491);// 0x1f491
        sEmojisIntMap.put(128111, R.drawable.emoji_1f46f);// 0x1f46f
        sEmojisIntMap.put(128582, R.drawable.emoji_1f646);// 0x1f646
        sEmojisIntMap.put(128581, R.drawable.emoji_1f645);// 0x1f645
        sEmojisIntMap.put(128129, R.drawable.emoji_1f481);// 0x1f481
        sEmojisIntMap.put(128587, R.drawable.emoji_1f64b);// 0x1f64b
        sEmojisIntMap.put(128134, R.drawable.emoji_1f486);// 0x1f486
        sEmojisIntMap.put(128135, R.drawable.emoji_1f487);// 0x1f487
        sEmojisIntMap.put(128133, R.drawable.emoji_1f485);// 0x1f485
        sEmojisIntMap.put(128112, R.drawable.emoji_1f470);// 0x1f470
        sEmojisIntMap.put(128590, R.drawable.emoji_1f64e);// 0x1f64e
        sEmojisIntMap.put(128589, R.drawable.emoji_1f64d);// 0x1f64d
        sEmojisIntMap.put(128583, R.drawable.emoji_1f647);// 0x1f647
        sEmojisIntMap.put(127913, R.drawable.emoji_1f3a9);// 0x1f3a9
        sEmojisIntMap.put(128081, R.drawable.emoji_1f451);// 0x1f451
        sEmojisIntMap.put(128082, R.drawable.emoji_1f452);// 0x1f452
        sEmojisIntMap.put(128095, R.drawable.emoji_1f45f);// 0x1f45f
        sEmojisIntMap.put(128094, R.drawable.emoji_1f45e);// 0x1f45e
        sEmojisIntMap.put(128097, R.drawable.emoji_1f461);// 0x1f461
        sEmojisIntMap.put(128096, R.drawable.emoji_1f460);// 0x1f460
        sEmojisIntMap.put(128098, R.drawable.emoji_1f462);// 0x1f462
        sEmojisIntMap.put(128085, R.drawable.emoji_1f455);// 0x1f455
        sEmojisIntMap.put(128084, R.drawable.emoji_1f454);// 0x1f454
        sEmojisIntMap.put(128090, R.drawable.emoji_1f45a);// 0x1f45a
        sEmojisIntMap.put(128087, R.drawable.emoji_1f457);// 0x1f457
        sEmojisIntMap.put(127933, R.drawable.emoji_1f3bd);// 0x1f3bd
        sEmojisIntMap.put(128086, R.drawable.emoji_1f456);// 0x1f456
        sEmojisIntMap.put(128088, R.drawable.emoji_1f458);// 0x1f458
        sEmojisIntMap.put(128089, R.drawable.emoji_1f459);// 0x1f459
        sEmojisIntMap.put(128188, R.drawable.emoji_1f4bc);// 0x1f4bc
        sEmojisIntMap.put(128092, R.drawable.emoji_1f45c);// 0x1f45c
        sEmojisIntMap.put(128093, R.drawable.emoji_1f45d);// 0x1f45d
        sEmojisIntMap.put(128091, R.drawable.emoji_1f45b);// 0x1f45b
        sEmojisIntMap.put(128083, R.drawable.emoji_1f453);// 0x1f453
        sEmojisIntMap.put(127872, R.drawable.emoji_1f380);// 0x1f380
        sEmojisIntMap.put(127746, R.drawable.emoji_1f302);// 0x1f302
        sEmojisIntMap.put(128132, R.drawable.emoji_1f484);// 0x1f484
        sEmojisIntMap.put(128155, R.drawable.emoji_1f49b);// 0x1f49b
        sEmojisIntMap.put(128153, R.drawable.emoji_1f499);// 0x1f499
        sEmojisIntMap.put(128156, R.drawable.emoji_1f49c);// 0x1f49c
        sEmojisIntMap.put(128154, R.drawable.emoji_1f49a);// 0x1f49a
        sEmojisIntMap.put(10084, R.drawable.emoji_2764);// 0x2764
        sEmojisIntMap.put(128148, R.drawable.emoji_1f494);// 0x1f494
        sEmojisIntMap.put(128151, R.drawable.emoji_1f497);// 0x1f497
        sEmojisIntMap.put(128147, R.drawable.emoji_1f493);// 0x1f493
        sEmojisIntMap.put(128149, R.drawable.emoji_1f495);// 0x1f495
        sEmojisIntMap.put(128150, R.drawable.emoji_1f496);// 0x1f496
        sEmojisIntMap.put(128158, R.drawable.emoji_1f49e);// 0x1f49e
        sEmojisIntMap.put(128152, R.drawable.emoji_1f498);// 0x1f498
        sEmojisIntMap.put(128140, R.drawable.emoji_1f48c);// 0x1f48c
        sEmojisIntMap.put(128139, R.drawable.emoji_1f48b);// 0x1f48b
        sEmojisIntMap.put(128141, R.drawable.emoji_1f48d);// 0x1f48d
        sEmojisIntMap.put(128142, R.drawable.emoji_1f48e);// 0x1f48e
        sEmojisIntMap.put(128100, R.drawable.emoji_1f464);// 0x1f464
        sEmojisIntMap.put(128101, R.drawable.emoji_1f465);// 0x1f465
        sEmojisIntMap.put(128172, R.drawable.emoji_1f4ac);// 0x1f4ac
        sEmojisIntMap.put(128099, R.drawable.emoji_1f463);// 0x1f463
        sEmojisIntMap.put(128173, R.drawable.emoji_1f4ad);// 0x1f4ad
        sEmojisIntMap.put(128054, R.drawable.emoji_1f436);// 0x1f436
        sEmojisIntMap.put(128058, R.drawable.emoji_1f43a);// 0x1f43a
        sEmojisIntMap.put(128049, R.drawable.emoji_1f431);// 0x1f431
        sEmojisIntMap.put(128045, R.drawable.emoji_1f42d);// 0x1f42d
        sEmojisIntMap.put(128057, R.drawable.emoji_1f439);// 0x1f439
        sEmojisIntMap.put(128048, R.drawable.emoji_1f430);// 0x1f430
        sEmojisIntMap.put(128056, R.drawable.emoji_1f438);// 0x1f438
        sEmojisIntMap.put(128047, R.drawable.emoji_1f42f);// 0x1f42f
        sEmojisIntMap.put(128040, R.drawable.emoji_1f428);// 0x1f428
        sEmojisIntMap.put(128059, R.drawable.emoji_1f43b);// 0x1f43b
        sEmojisIntMap.put(128055, R.drawable.emoji_1f437);// 0x1f437
        sEmojisIntMap.put(128061, R.drawable.emoji_1f43d);// 0x1f43d
        sEmojisIntMap.put(128046, R.drawable.emoji_1f42e);// 0x1f42e
        sEmojisIntMap.put(128023, R.drawable.emoji_1f417);// 0x1f417
        sEmojisIntMap.put(128053, R.drawable.emoji_1f435);// 0x1f435
        sEmojisIntMap.put(128018, R.drawable.emoji_1f412);// 0x1f412
        sEmojisIntMap.put(128052, R.drawable.emoji_1f434);// 0x1f434
        sEmojisIntMap.put(128017, R.drawable.emoji_1f411);// 0x1f411
        sEmojisIntMap.put(128024, R.drawable.emoji_1f418);// 0x1f418
        sEmojisIntMap.put(128060, R.drawable.emoji_1f43c);// 0x1f43c
        sEmojisIntMap.put(128039, R.drawable.emoji_1f427);// 0x1f427
        sEmojisIntMap.put(128038, R.drawable.emoji_1f426);// 0x1f426
        sEmojisIntMap.put(128036, R.drawable.emoji_1f424);// 0x1f424
        sEmojisIntMap.put(128037, R.drawable.emoji_1f425);// 0x1f425
        sEmojisIntMap.put(128035, R.drawable.emoji_1f423);// 0x1f423
        sEmojisIntMap.put(128020, R.drawable.emoji_1f414);// 0x1f414
        sEmojisIntMap.put(128013, R.drawable.emoji_1f40d);// 0x1f40d
        sEmojisIntMap.put(128034, R.drawable.emoji_1f422);// 0x1f422
        sEmojisIntMap.put(128027, R.drawable.emoji_1f41b);// 0x1f41b
        sEmojisIntMap.put(128029, R.drawable.emoji_1f41d);// 0x1f41d
        sEmojisIntMap.put(128028, R.drawable.emoji_1f41c);// 0x1f41c
        sEmojisIntMap.put(128030, R.drawable.emoji_1f41e);// 0x1f41e
        sEmojisIntMap.put(128012, R.drawable.emoji_1f40c);// 0x1f40c
        sEmojisIntMap.put(128025, R.drawable.emoji_1f419);// 0x1f419
        sEmojisIntMap.put(128026, R.drawable.emoji_1f41a);// 0x1f41a
        sEmojisIntMap.put(128032, R.drawable.emoji_1f420);// 0x1f420
        sEmojisIntMap.put(128031, R.drawable.emoji_1f41f);// 0x1f41f
        sEmojisIntMap.put(128044, R.drawable.emoji_1f42c);// 0x1f42c
        sEmojisIntMap.put(128051, R.drawable.emoji_1f433);// 0x1f433
        sEmojisIntMap.put(128011, R.drawable.emoji_1f40b);// 0x1f40b
        sEmojisIntMap.put(128004, R.drawable.emoji_1f404);// 0x1f404
        sEmojisIntMap.put(128015, R.drawable.emoji_1f40f);// 0x1f40f
        sEmojisIntMap.put(128000, R.drawable.emoji_1f400);// 0x1f400
        sEmojisIntMap.put(128003, R.drawable.emoji_1f403);// 0x1f403
        sEmojisIntMap.put(128005, R.drawable.emoji_1f405);// 0x1f405
        sEmojisIntMap.put(128007, R.drawable.emoji_1f407);// 0x1f407
        sEmojisIntMap.put(128009, R.drawable.emoji_1f409);// 0x1f409
        sEmojisIntMap.put(128014, R.drawable.emoji_1f40e);// 0x1f40e
        sEmojisIntMap.put(128016, R.drawable.emoji_1f410);// 0x1f410
        sEmojisIntMap.put(128019, R.drawable.emoji_1f413);// 0x1f413
        sEmojisIntMap.put(128021, R.drawable.emoji_1f415);// 0x1f415
        sEmojisIntMap.put(128022, R.drawable.emoji_1f416);// 0x1f416
        sEmojisIntMap.put(128001, R.drawable.emoji_1f401);// 0x1f401
        sEmojisIntMap.put(128002, R.drawable.emoji_1f402);// 0x1f402
        sEmojisIntMap.put(128050, R.drawable.emoji_1f432);// 0x1f432
        sEmojisIntMap.put(128033, R.drawable.emoji_1f421);// 0x1f421
        sEmojisIntMap.put(128010, R.drawable.emoji_1f40a);// 0x1f40a
        sEmojisIntMap.put(128043, R.drawable.emoji_1f42b);// 0x1f42b
        sEmojisIntMap.put(128042, R.drawable.emoji_1f42a);// 0x1f42a
        sEmojisIntMap.put(128006, R.drawable.emoji_1f406);// 0x1f406
        sEmojisIntMap.put(128008, R.drawable.emoji_1f408);// 0x1f408
        sEmojisIntMap.put(128041, R.drawable.emoji_1f429);// 0x1f429
        sEmojisIntMap.put(128062, R.drawable.emoji_1f43e);// 0x1f43e
        sEmojisIntMap.put(128144, R.drawable.emoji_1f490);// 0x1f490
        sEmojisIntMap.put(127800, R.drawable.emoji_1f338);// 0x1f338
        sEmojisIntMap.put(127799, R.drawable.emoji_1f337);// 0x1f337
        sEmojisIntMap.put(127808, R.drawable.emoji_1f340);// 0x1f340
        sEmojisIntMap.put(127801, R.drawable.emoji_1f339);// 0x1f339
        sEmojisIntMap.put(127803, R.drawable.emoji_1f33b);// 0x1f33b
        sEmojisIntMap.put(127802, R.drawable.emoji_1f33a);// 0x1f33a
        sEmojisIntMap.put(127809, R.drawable.emoji_1f341);// 0x1f341
        sEmojisIntMap.put(127811, R.drawable.emoji_1f343);// 0x1f343
        sEmojisIntMap.put(127810, R.drawable.emoji_1f342);// 0x1f342
        sEmojisIntMap.put(127807, R.drawable.emoji_1f33f);// 0x1f33f
        sEmojisIntMap.put(127806, R.drawable.emoji_1f33e);// 0x1f33e
        sEmojisIntMap.put(127812, R.drawable.emoji_1f344);// 0x1f344
        sEmojisIntMap.put(127797, R.drawable.emoji_1f335);// 0x1f335
        sEmojisIntMap.put(127796, R.drawable.emoji_1f334);// 0x1f334
        sEmojisIntMap.put(127794, R.drawable.emoji_1f332);// 0x1f332
        sEmojisIntMap.put(127795, R.drawable.emoji_1f333);// 0x1f333
        sEmojisIntMap.put(127792, R.drawable.emoji_1f330);// 0x1f330
        sEmojisIntMap.put(127793, R.drawable.emoji_1f331);// 0x1f331
        sEmojisIntMap.put(127804, R.drawable.emoji_1f33c);// 0x1f33c
        sEmojisIntMap.put(127760, R.drawable.emoji_1f310);// 0x1f310
        sEmojisIntMap.put(127774, R.drawable.emoji_1f31e);// 0x1f31e
        sEmojisIntMap.put(127773, R.drawable.emoji_1f31d);// 0x1f31d
        sEmojisIntMap.put(127770, R.drawable.emoji_1f31a);// 0x1f31a
        sEmojisIntMap.put(127761, R.drawable.emoji_1f311);// 0x1f311
        sEmojisIntMap.put(127762, R.drawable.emoji_1f312);// 0x1f312
        sEmojisIntMap.put(127763, R.drawable.emoji_1f313);// 0x1f313
        sEmojisIntMap.put(127764, R.drawable.emoji_1f314);// 0x1f314
        sEmojisIntMap.put(127765, R.drawable.emoji_1f315);// 0x1f315
        sEmojisIntMap.put(127766, R.drawable.emoji_1f316);// 0x1f316
        sEmojisIntMap.put(127767, R.drawable.emoji_1f317);// 0x1f317
        sEmojisIntMap.put(127768, R.drawable.emoji_1f318);// 0x1f318
        sEmojisIntMap.put(127772, R.drawable.emoji_1f31c);// 0x1f31c
        sEmojisIntMap.put(127771, R.drawable.emoji_1f31b);// 0x1f31b
        sEmojisIntMap.put(127769, R.drawable.emoji_1f319);// 0x1f319
        sEmojisIntMap.put(127757, R.drawable.emoji_1f30d);// 0x1f30d
        sEmojisIntMap.put(127758, R.drawable.emoji_1f30e);// 0x1f30e
        sEmojisIntMap.put(127759, R.drawable.emoji_1f30f);// 0x1f30f
        sEmojisIntMap.put(127755, R.drawable.emoji_1f30b);// 0x1f30b
        sEmojisIntMap.put(127756, R.drawable.emoji_1f30c);// 0x1f30c
        sEmojisIntMap.put(127776, R.drawable.emoji_1f320);// 0x1f320
        sEmojisIntMap.put(11088, R.drawable.emoji_2b50);// 0x2b50
        sEmojisIntMap.put(9728, R.drawable.emoji_2600);// 0x2600
        sEmojisIntMap.put(9925, R.drawable.emoji_26c5);// 0x26c5
        sEmojisIntMap.put(9729, R.drawable.emoji_2601);// 0x2601
        sEmojisIntMap.put(9889, R.drawable.emoji_26a1);// 0x26a1
        sEmojisIntMap.put(9748, R.drawable.emoji_2614);// 0x2614
        sEmojisIntMap.put(10052, R.drawable.emoji_2744);// 0x2744
        sEmojisIntMap.put(9924, R.drawable.emoji_26c4);// 0x26c4
        sEmojisIntMap.put(127744, R.drawable.emoji_1f300);// 0x1f300
        sEmojisIntMap.put(127745, R.drawable.emoji_1f301);// 0x1f301
        sEmojisIntMap.put(127752, R.drawable.emoji_1f308);// 0x1f308
        sEmojisIntMap.put(127754, R.drawable.emoji_1f30a);// 0x1f30a
        sEmojisIntMap.put(127885, R.drawable.emoji_1f38d);// 0x1f38d
        sEmojisIntMap.put(128157, R.drawable.emoji_1f49d);// 0x1f49d
        sEmojisIntMap.put(127886, R.drawable.emoji_1f38e);// 0x1f38e
        sEmojisIntMap.put(127890, R.drawable.emoji_1f392);// 0x1f392
        sEmojisIntMap.put(127891, R.drawable.emoji_1f393);// 0x1f393
        sEmojisIntMap.put(127887, R.drawable.emoji_1f38f);// 0x1f38f
        sEmojisIntMap.put(127878, R.drawable.emoji_1f386);// 0x1f386
        sEmojisIntMap.put(127879, R.drawable.emoji_1f387);// 0x1f387
        sEmojisIntMap.put(127888, R.drawable.emoji_1f390);// 0x1f390
        sEmojisIntMap.put(127889, R.drawable.emoji_1f391);// 0x1f391
        sEmojisIntMap.put(127875, R.drawable.emoji_1f383);// 0x1f383
        sEmojisIntMap.put(128123, R.drawable.emoji_1f47b);// 0x1f47b
        sEmojisIntMap.put(127877, R.drawable.emoji_1f385);// 0x1f385
        sEmojisIntMap.put(127876, R.drawable.emoji_1f384);// 0x1f384
        sEmojisIntMap.put(127873, R.drawable.emoji_1f381);// 0x1f381
        sEmojisIntMap.put(127883, R.drawable.emoji_1f38b);// 0x1f38b
        sEmojisIntMap.put(127881, R.drawable.emoji_1f389);// 0x1f389
        sEmojisIntMap.put(127882, R.drawable.emoji_1f38a);// 0x1f38a
        sEmojisIntMap.put(127880, R.drawable.emoji_1f388);// 0x1f388
        sEmojisIntMap.put(127884, R.drawable.emoji_1f38c);// 0x1f38c
        sEmojisIntMap.put(128302, R.drawable.emoji_1f52e);// 0x1f52e
        sEmojisIntMap.put(127909, R.drawable.emoji_1f3a5);// 0x1f3a5
        sEmojisIntMap.put(128247, R.drawable.emoji_1f4f7);// 0x1f4f7
        sEmojisIntMap.put(128249, R.drawable.emoji_1f4f9);// 0x1f4f9
        sEmojisIntMap.put(128252, R.drawable.emoji_1f4fc);// 0x1f4fc
        sEmojisIntMap.put(128191, R.drawable.emoji_1f4bf);// 0x1f4bf
        sEmojisIntMap.put(128192, R.drawable.emoji_1f4c0);// 0x1f4c0
        sEmojisIntMap.put(128189, R.drawable.emoji_1f4bd);// 0x1f4bd
        sEmojisIntMap.put(128190, R.drawable.emoji_1f4be);// 0x1f4be
        sEmojisIntMap.put(128187, R.drawable.emoji_1f4bb);// 0x1f4bb
        sEmojisIntMap.put(128241, R.drawable.emoji_1f4f1);// 0x1f4f1
        sEmojisIntMap.put(9742, R.drawable.emoji_260e);// 0x260e
        sEmojisIntMap.put(128222, R.drawable.emoji_1f4de);// 0x1f4de
        sEmojisIntMap.put(128223, R.drawable.emoji_1f4df);// 0x1f4df
        sEmojisIntMap.put(128224, R.drawable.emoji_1f4e0);// 0x1f4e0
        sEmojisIntMap.put(128225, R.drawable.emoji_1f4e1);// 0x1f4e1
        sEmojisIntMap.put(128250, R.drawable.emoji_1f4fa);// 0x1f4fa
        sEmojisIntMap.put(128251, R.drawable.emoji_1f4fb);// 0x1f4fb
        sEmojisIntMap.put(128266, R.drawable.emoji_1f50a);// 0x1f50a
        sEmojisIntMap.put(128265, R.drawable.emoji_1f509);// 0x1f509
        sEmojisIntMap.put(128264, R.drawable.emoji_1f508);// 0x1f508
        sEmojisIntMap.put(128263, R.drawable.emoji_1f507);// 0x1f507
        sEmojisIntMap.put(128276, R.drawable.emoji_1f514);// 0x1f514
        sEmojisIntMap.put(128277, R.drawable.emoji_1f515);// 0x1f515
        sEmojisIntMap.put(128226, R.drawable.emoji_1f4e2);// 0x1f4e2
        sEmojisIntMap.put(128227, R.drawable.emoji_1f4e3);// 0x1f4e3
        sEmojisIntMap.put(9203, R.drawable.emoji_23f3);// 0x23f3
        sEmojisIntMap.put(8987, R.drawable.emoji_231b);// 0x231b
        sEmojisIntMap.put(9200, R.drawable.emoji_23f0);// 0x23f0
        // The smallest key in this table: 0x231a = 8192 + 3*256 + 1*16 + 10 = 8192 + 768 + 16 + 10
        // = 8986. It is far above 255, so the codePoint > 255 guard in replaceEmojis only skips
        // values that could never be found here anyway.
        sEmojisIntMap.put(8986, R.drawable.emoji_231a);// 0x231a
        sEmojisIntMap.put(128275, R.drawable.emoji_1f513);// 0x1f513
        sEmojisIntMap.put(128274, R.drawable.emoji_1f512);// 0x1f512
        sEmojisIntMap.put(128271, R.drawable.emoji_1f50f);// 0x1f50f
        sEmojisIntMap.put(128272, R.drawable.emoji_1f510);// 0x1f510
        sEmojisIntMap.put(128273, R.drawable.emoji_1f511);// 0x1f511
        sEmojisIntMap.put(128270, R.drawable.emoji_1f50e);// 0x1f50e
        sEmojisIntMap.put(128161, R.drawable.emoji_1f4a1);// 0x1f4a1
        sEmojisIntMap.put(128294, R.drawable.emoji_1f526);// 0x1f526
        sEmojisIntMap.put(128262, R.drawable.emoji_1f506);// 0x1f506
        sEmojisIntMap.put(128261, R.drawable.emoji_1f505);// 0x1f505
        sEmojisIntMap.put(128268, R.drawable.emoji_1f50c);// 0x1f50c
        sEmojisIntMap.put(128267, R.drawable.emoji_1f50b);// 0x1f50b
        sEmojisIntMap.put(128269, R.drawable.emoji_1f50d);// 0x1f50d
        sEmojisIntMap.put(128705, R.drawable.emoji_1f6c1);// 0x1f6c1
        sEmojisIntMap.put(128704, R.drawable.emoji_1f6c0);// 0x1f6c0
        sEmojisIntMap.put(128703, R.drawable.emoji_1f6bf);// 0x1f6bf
        sEmojisIntMap.put(128701, R.drawable.emoji_1f6bd);// 0x1f6bd
        sEmojisIntMap.put(128295, R.drawable.emoji_1f527);// 0x1f527
        sEmojisIntMap.put(128297, R.drawable.emoji_1f529);// 0x1f529
        sEmojisIntMap.put(128296, R.drawable.emoji_1f528);// 0x1f528
        sEmojisIntMap.put(128682, R.drawable.emoji_1f6aa);// 0x1f6aa
        sEmojisIntMap.put(128684, R.drawable.emoji_1f6ac);// 0x1f6ac
        sEmojisIntMap.put(128163, R.drawable.emoji_1f4a3);// 0x1f4a3
        sEmojisIntMap.put(128299, R.drawable.emoji_1f52b);// 0x1f52b
        sEmojisIntMap.put(128298, R.drawable.emoji_1f52a);// 0x1f52a
        sEmojisIntMap.put(128138, R.drawable.emoji_1f48a);// 0x1f48a
        sEmojisIntMap.put(128137, R.drawable.emoji_1f489);// 0x1f489
        sEmojisIntMap.put(128176, R.drawable.emoji_1f4b0);// 0x1f4b0
        sEmojisIntMap.put(128180, R.drawable.emoji_1f4b4);// 0x1f4b4
        sEmojisIntMap.put(128181, R.drawable.emoji_1f4b5);// 0x1f4b5
        sEmojisIntMap.put(128183, R.drawable.emoji_1f4b7);// 0x1f4b7
        sEmojisIntMap.put(128182, R.drawable.emoji_1f4b6);// 0x1f4b6
        sEmojisIntMap.put(128179, R.drawable.emoji_1f4b3);// 0x1f4b3
        sEmojisIntMap.put(128184, R.drawable.emoji_1f4b8);// 0x1f4b8
        sEmojisIntMap.put(128242, R.drawable.emoji_1f4f2);// 0x1f4f2
        sEmojisIntMap.put(128231, R.drawable.emoji_1f4e7);// 0x1f4e7
        sEmojisIntMap.put(128229, R.drawable.emoji_1f4e5);// 0x1f4e5
        sEmojisIntMap.put(128228, R.drawable.emoji_1f4e4);// 0x1f4e4
        sEmojisIntMap.put(9993, R.drawable.emoji_2709);// 0x2709
        sEmojisIntMap.put(128233, R.drawable.emoji_1f4e9);// 0x1f4e9
        sEmojisIntMap.put(128232, R.drawable.emoji_1f4e8);// 0x1f4e8
        sEmojisIntMap.put(128239, R.drawable.emoji_1f4ef);// 0x1f4ef
        sEmojisIntMap.put(128235, R.drawable.emoji_1f4eb);// 0x1f4eb
        sEmojisIntMap.put(128234, R.drawable.emoji_1f4ea);// 0x1f4ea
        sEmojisIntMap.put(128236, R.drawable.emoji_1f4ec);// 0x1f4ec
        sEmojisIntMap.put(128237, R.drawable.emoji_1f4ed);// 0x1f4ed
        sEmojisIntMap.put(128238, R.drawable.emoji_1f4ee);// 0x1f4ee
        sEmojisIntMap.put(128230, R.drawable.emoji_1f4e6);// 0x1f4e6
        sEmojisIntMap.put(128221, R.drawable.emoji_1f4dd);// 0x1f4dd
        sEmojisIntMap.put(128196, R.drawable.emoji_1f4c4);// 0x1f4c4
        sEmojisIntMap.put(128195, R.drawable.emoji_1f4c3);// 0x1f4c3
        sEmojisIntMap.put(128209, R.drawable.emoji_1f4d1);// 0x1f4d1
        sEmojisIntMap.put(128202, R.drawable.emoji_1f4ca);// 0x1f4ca
        sEmojisIntMap.put(128200, R.drawable.emoji_1f4c8);// 0x1f4c8
        sEmojisIntMap.put(128201, R.drawable.emoji_1f4c9);// 0x1f4c9
        sEmojisIntMap.put(128220, R.drawable.emoji_1f4dc);// 0x1f4dc
        sEmojisIntMap.put(128203, R.drawable.emoji_1f4cb);// 0x1f4cb
        sEmojisIntMap.put(128197, R.drawable.emoji_1f4c5);// 0x1f4c5
        sEmojisIntMap.put(128198, R.drawable.emoji_1f4c6);// 0x1f4c6
        sEmojisIntMap.put(128199, R.drawable.emoji_1f4c7);// 0x1f4c7
        sEmojisIntMap.put(128193, R.drawable.emoji_1f4c1);// 0x1f4c1
        sEmojisIntMap.put(128194, R.drawable.emoji_1f4c2);// 0x1f4c2
        sEmojisIntMap.put(9986, R.drawable.emoji_2702);// 0x2702
        sEmojisIntMap.put(128204, R.drawable.emoji_1f4cc);// 0x1f4cc
        sEmojisIntMap.put(128206, R.drawable.emoji_1f4ce);// 0x1f4ce
        sEmojisIntMap.put(10002, R.drawable.emoji_2712);// 0x2712
        sEmojisIntMap.put(9999, R.drawable.emoji_270f);// 0x270f
        sEmojisIntMap.put(128207, R.drawable.emoji_1f4cf);// 0x1f4cf
        sEmojisIntMap.put(128208, R.drawable.emoji_1f4d0);// 0x1f4d0
        sEmojisIntMap.put(128213, R.drawable.emoji_1f4d5);// 0x1f4d5
        sEmojisIntMap.put(128215, R.drawable.emoji_1f4d7);// 0x1f4d7
        sEmojisIntMap.put(128216, R.drawable.emoji_1f4d8);// 0x1f4d8
        sEmojisIntMap.put(128217, R.drawable.emoji_1f4d9);// 0x1f4d9
        sEmojisIntMap.put(128211, R.drawable.emoji_1f4d3);// 0x1f4d3
        sEmojisIntMap.put(128212, R.drawable.emoji_1f4d4);// 0x1f4d4
        sEmojisIntMap.put(128210, R.drawable.emoji_1f4d2);// 0x1f4d2
        sEmojisIntMap.put(128218, R.drawable.emoji_1f4da);// 0x1f4da
        sEmojisIntMap.put(128214, R.drawable.emoji_1f4d6);// 0x1f4d6
        sEmojisIntMap.put(128278, R.drawable.emoji_1f516);// 0x1f516
        sEmojisIntMap.put(128219, R.drawable.emoji_1f4db);// 0x1f4db
        sEmojisIntMap.put(128300, R.drawable.emoji_1f52c);// 0x1f52c
        sEmojisIntMap.put(128301, R.drawable.emoji_1f52d);// 0x1f52d
        sEmojisIntMap.put(128240, R.drawable.emoji_1f4f0);// 0x1f4f0
        sEmojisIntMap.put(127912, R.drawable.emoji_1f3a8);// 0x1f3a8
        sEmojisIntMap.put(127916, R.drawable.emoji_1f3ac);// 0x1f3ac
        sEmojisIntMap.put(127908, R.drawable.emoji_1f3a4);// 0x1f3a4
        sEmojisIntMap.put(127911, R.drawable.emoji_1f3a7);// 0x1f3a7
        sEmojisIntMap.put(127932, R.drawable.emoji_1f3bc);// 0x1f3bc
        sEmojisIntMap.put(127925, R.drawable.emoji_1f3b5);// 0x1f3b5
        sEmojisIntMap.put(127926, R.drawable.emoji_1f3b6);// 0x1f3b6
        sEmojisIntMap.put(127929, R.drawable.emoji_1f3b9);// 0x1f3b9
        sEmojisIntMap.put(127931, R.drawable.emoji_1f3bb);// 0x1f3bb
        sEmojisIntMap.put(127930, R.drawable.emoji_1f3ba);// 0x1f3ba
        sEmojisIntMap.put(127927, R.drawable.emoji_1f3b7);// 0x1f3b7
        sEmojisIntMap.put(127928, R.drawable.emoji_1f3b8);// 0x1f3b8
        sEmojisIntMap.put(128126, R.drawable.emoji_1f47e);// 0x1f47e
        sEmojisIntMap.put(127918, R.drawable.emoji_1f3ae);// 0x1f3ae
        sEmojisIntMap.put(127183, R.drawable.emoji_1f0cf);// 0x1f0cf
        sEmojisIntMap.put(127924, R.drawable.emoji_1f3b4);// 0x1f3b4
        // The smallest key at or above 0x10000: 65536 + 61440 + 4 = 126980. Every key of 0x10000
        // or more is stored in text as a surrogate pair, so replaceEmojis replaces two chars for
        // it.
        sEmojisIntMap.put(126980, R.drawable.emoji_1f004);// 0x1f004
        sEmojisIntMap.put(127922, R.drawable.emoji_1f3b2);// 0x1f3b2
        sEmojisIntMap.put(127919, R.drawable.emoji_1f3af);// 0x1f3af
        sEmojisIntMap.put(127944, R.drawable.emoji_1f3c8);// 0x1f3c8
        sEmojisIntMap.put(127936, R.drawable.emoji_1f3c0);// 0x1f3c0
        sEmojisIntMap.put(9917, R.drawable.emoji_26bd);// 0x26bd
        sEmojisIntMap.put(9918, R.drawable.emoji_26be);// 0x26be
        sEmojisIntMap.put(127934, R.drawable.emoji_1f3be);// 0x1f3be
        sEmojisIntMap.put(127921, R.drawable.emoji_1f3b1);// 0x1f3b1
        sEmojisIntMap.put(127945, R.drawable.emoji_1f3c9);// 0x1f3c9
        sEmojisIntMap.put(127923, R.drawable.emoji_1f3b3);// 0x1f3b3
        sEmojisIntMap.put(9971, R.drawable.emoji_26f3);// 0x26f3
        sEmojisIntMap.put(128693, R.drawable.emoji_1f6b5);// 0x1f6b5
        sEmojisIntMap.put(128692, R.drawable.emoji_1f6b4);// 0x1f6b4
        sEmojisIntMap.put(127937, R.drawable.emoji_1f3c1);// 0x1f3c1
        sEmojisIntMap.put(127943, R.drawable.emoji_1f3c7);// 0x1f3c7
        sEmojisIntMap.put(127942, R.drawable.emoji_1f3c6);// 0x1f3c6
        sEmojisIntMap.put(127935, R.drawable.emoji_1f3bf);// 0x1f3bf
        sEmojisIntMap.put(127938, R.drawable.emoji_1f3c2);// 0x1f3c2
        sEmojisIntMap.put(127946, R.drawable.emoji_1f3ca);// 0x1f3ca
        sEmojisIntMap.put(127940, R.drawable.emoji_1f3c4);// 0x1f3c4
        sEmojisIntMap.put(127907, R.drawable.emoji_1f3a3);// 0x1f3a3
        sEmojisIntMap.put(9749, R.drawable.emoji_2615);// 0x2615
        sEmojisIntMap.put(127861, R.drawable.emoji_1f375);// 0x1f375
        sEmojisIntMap.put(127862, R.drawable.emoji_1f376);// 0x1f376
        sEmojisIntMap.put(127868, R.drawable.emoji_1f37c);// 0x1f37c
        sEmojisIntMap.put(127866, R.drawable.emoji_1f37a);// 0x1f37a
        sEmojisIntMap.put(127867, R.drawable.emoji_1f37b);// 0x1f37b
        sEmojisIntMap.put(127864, R.drawable.emoji_1f378);// 0x1f378
        sEmojisIntMap.put(127865, R.drawable.emoji_1f379);// 0x1f379
        sEmojisIntMap.put(127863, R.drawable.emoji_1f377);// 0x1f377
        sEmojisIntMap.put(127860, R.drawable.emoji_1f374);// 0x1f374
        sEmojisIntMap.put(127829, R.drawable.emoji_1f355);// 0x1f355
        sEmojisIntMap.put(127828, R.drawable.emoji_1f354);// 0x1f354
        sEmojisIntMap.put(127839, R.drawable.emoji_1f35f);// 0x1f35f
        sEmojisIntMap.put(127831, R.drawable.emoji_1f357);// 0x1f357
        sEmojisIntMap.put(127830, R.drawable.emoji_1f356);// 0x1f356
        sEmojisIntMap.put(127837, R.drawable.emoji_1f35d);// 0x1f35d
        sEmojisIntMap.put(127835, R.drawable.emoji_1f35b);// 0x1f35b
        sEmojisIntMap.put(127844, R.drawable.emoji_1f364);// 0x1f364
        sEmojisIntMap.put(127857, R.drawable.emoji_1f371);// 0x1f371
        sEmojisIntMap.put(127843, R.drawable.emoji_1f363);// 0x1f363
        sEmojisIntMap.put(127845, R.drawable.emoji_1f365);// 0x1f365
        sEmojisIntMap.put(127833, R.drawable.emoji_1f359);// 0x1f359
        sEmojisIntMap.put(127832, R.drawable.emoji_1f358);// 0x1f358
        sEmojisIntMap.put(127834, R.drawable.emoji_1f35a);// 0x1f35a
        sEmojisIntMap.put(127836, R.drawable.emoji_1f35c);// 0x1f35c
        sEmojisIntMap.put(127858, R.drawable.emoji_1f372);// 0x1f372
        sEmojisIntMap.put(127842, R.drawable.emoji_1f362);// 0x1f362
        sEmojisIntMap.put(127841, R.drawable.emoji_1f361);// 0x1f361
        sEmojisIntMap.put(127859, R.drawable.emoji_1f373);// 0x1f373
        sEmojisIntMap.put(127838, R.drawable.emoji_1f35e);// 0x1f35e
        sEmojisIntMap.put(127849, R.drawable.emoji_1f369);// 0x1f369
        sEmojisIntMap.put(127854, R.drawable.emoji_1f36e);// 0x1f36e
        sEmojisIntMap.put(127846, R.drawable.emoji_1f366);// 0x1f366
        sEmojisIntMap.put(127848, R.drawable.emoji_1f368);// 0x1f368
        sEmojisIntMap.put(127847, R.drawable.emoji_1f367);// 0x1f367
        sEmojisIntMap.put(127874, R.drawable.emoji_1f382);// 0x1f382
        sEmojisIntMap.put(127856, R.drawable.emoji_1f370);// 0x1f370
        sEmojisIntMap.put(127850, R.drawable.emoji_1f36a);// 0x1f36a
        sEmojisIntMap.put(127851, R.drawable.emoji_1f36b);// 0x1f36b
        sEmojisIntMap.put(127852, R.drawable.emoji_1f36c);// 0x1f36c
        sEmojisIntMap.put(127853, R.drawable.emoji_1f36d);// 0x1f36d
        sEmojisIntMap.put(127855, R.drawable.emoji_1f36f);// 0x1f36f
        sEmojisIntMap.put(127822, R.drawable.emoji_1f34e);// 0x1f34e
        sEmojisIntMap.put(127823, R.drawable.emoji_1f34f);// 0x1f34f
        sEmojisIntMap.put(127818, R.drawable.emoji_1f34a);// 0x1f34a
        sEmojisIntMap.put(127819, R.drawable.emoji_1f34b);// 0x1f34b
        sEmojisIntMap.put(127826, R.drawable.emoji_1f352);// 0x1f352
        sEmojisIntMap.put(127815, R.drawable.emoji_1f347);// 0x1f347
        sEmojisIntMap.put(127817, R.drawable.emoji_1f349);// 0x1f349
        sEmojisIntMap.put(127827, R.drawable.emoji_1f353);// 0x1f353
        sEmojisIntMap.put(127825, R.drawable.emoji_1f351);// 0x1f351
        sEmojisIntMap.put(127816, R.drawable.emoji_1f348);// 0x1f348
        sEmojisIntMap.put(127820, R.drawable.emoji_1f34c);// 0x1f34c
        sEmojisIntMap.put(127824, R.drawable.emoji_1f350);// 0x1f350
        sEmojisIntMap.put(127821, R.drawable.emoji_1f34d);// 0x1f34d
        sEmojisIntMap.put(127840, R.drawable.emoji_1f360);// 0x1f360
        sEmojisIntMap.put(127814, R.drawable.emoji_1f346);// 0x1f346
        sEmojisIntMap.put(127813, R.drawable.emoji_1f345);// 0x1f345
        sEmojisIntMap.put(127805, R.drawable.emoji_1f33d);// 0x1f33d
        sEmojisIntMap.put(127968, R.drawable.emoji_1f3e0);// 0x1f3e0
        sEmojisIntMap.put(127969, R.drawable.emoji_1f3e1);// 0x1f3e1
        sEmojisIntMap.put(127979, R.drawable.emoji_1f3eb);// 0x1f3eb
        sEmojisIntMap.put(127970, R.drawable.emoji_1f3e2);// 0x1f3e2
        sEmojisIntMap.put(127971, R.drawable.emoji_1f3e3);// 0x1f3e3
        sEmojisIntMap.put(127973, R.drawable.emoji_1f3e5);// 0x1f3e5
        sEmojisIntMap.put(127974, R.drawable.emoji_1f3e6);// 0x1f3e6
        sEmojisIntMap.put(127978, R.drawable.emoji_1f3ea);// 0x1f3ea
        sEmojisIntMap.put(127977, R.drawable.emoji_1f3e9);// 0x1f3e9
        sEmojisIntMap.put(127976, R.drawable.emoji_1f3e8);// 0x1f3e8
        sEmojisIntMap.put(128146, R.drawable.emoji_1f492);// 0x1f492
        sEmojisIntMap.put(9962, R.drawable.emoji_26ea);// 0x26ea
        sEmojisIntMap.put(127980, R.drawable.emoji_1f3ec);// 0x1f3ec
        sEmojisIntMap.put(127972, R.drawable.emoji_1f3e4);// 0x1f3e4
        sEmojisIntMap.put(127751, R.drawable.emoji_1f307);// 0x1f307
        sEmojisIntMap.put(127750, R.drawable.emoji_1f306);// 0x1f306
        sEmojisIntMap.put(127983, R.drawable.emoji_1f3ef);// 0x1f3ef
        sEmojisIntMap.put(127984, R.drawable.emoji_1f3f0);// 0x1f3f0
        sEmojisIntMap.put(9978, R.drawable.emoji_26fa);// 0x26fa
        sEmojisIntMap.put(127981, R.drawable.emoji_1f3ed);// 0x1f3ed
        sEmojisIntMap.put(128508, R.drawable.emoji_1f5fc);// 0x1f5fc
        sEmojisIntMap.put(128510, R.drawable.emoji_1f5fe);// 0x1f5fe
        sEmojisIntMap.put(128507, R.drawable.emoji_1f5fb);// 0x1f5fb
        sEmojisIntMap.put(127748, R.drawable.emoji_1f304);// 0x1f304
        sEmojisIntMap.put(127749, R.drawable.emoji_1f305);// 0x1f305
        sEmojisIntMap.put(127747, R.drawable.emoji_1f303);// 0x1f303
        sEmojisIntMap.put(128509, R.drawable.emoji_1f5fd);// 0x1f5fd
        sEmojisIntMap.put(127753, R.drawable.emoji_1f309);// 0x1f309
        sEmojisIntMap.put(127904, R.drawable.emoji_1f3a0);// 0x1f3a0
        sEmojisIntMap.put(127905, R.drawable.emoji_1f3a1);// 0x1f3a1
        sEmojisIntMap.put(9970, R.drawable.emoji_26f2);// 0x26f2
        sEmojisIntMap.put(127906, R.drawable.emoji_1f3a2);// 0x1f3a2
        sEmojisIntMap.put(128674, R.drawable.emoji_1f6a2);// 0x1f6a2
        sEmojisIntMap.put(9973, R.drawable.emoji_26f5);// 0x26f5
        sEmojisIntMap.put(128676, R.drawable.emoji_1f6a4);// 0x1f6a4
        sEmojisIntMap.put(128675, R.drawable.emoji_1f6a3);// 0x1f6a3
        sEmojisIntMap.put(9875, R.drawable.emoji_2693);// 0x2693
        sEmojisIntMap.put(128640, R.drawable.emoji_1f680);// 0x1f680
        sEmojisIntMap.put(9992, R.drawable.emoji_2708);// 0x2708
        sEmojisIntMap.put(128186, R.drawable.emoji_1f4ba);// 0x1f4ba
        sEmojisIntMap.put(128641, R.drawable.emoji_1f681);// 0x1f681
        sEmojisIntMap.put(128642, R.drawable.emoji_1f682);// 0x1f682
        sEmojisIntMap.put(128650, R.drawable.emoji_1f68a);// 0x1f68a
        sEmojisIntMap.put(128649, R.drawable.emoji_1f689);// 0x1f689
        sEmojisIntMap.put(128670, R.drawable.emoji_1f69e);// 0x1f69e
        sEmojisIntMap.put(128646, R.drawable.emoji_1f686);// 0x1f686
        sEmojisIntMap.put(128644, R.drawable.emoji_1f684);// 0x1f684
        sEmojisIntMap.put(128645, R.drawable.emoji_1f685);// 0x1f685
        sEmojisIntMap.put(128648, R.drawable.emoji_1f688);// 0x1f688
        sEmojisIntMap.put(128647, R.drawable.emoji_1f687);// 0x1f687
        sEmojisIntMap.put(128669, R.drawable.emoji_1f69d);// 0x1f69d
        sEmojisIntMap.put(128651, R.drawable.emoji_1f68b);// 0x1f68b
        sEmojisIntMap.put(128643, R.drawable.emoji_1f683);// 0x1f683
        sEmojisIntMap.put(128654, R.drawable.emoji_1f68e);// 0x1f68e
        sEmojisIntMap.put(128652, R.drawable.emoji_1f68c);// 0x1f68c
        sEmojisIntMap.put(128653, R.drawable.emoji_1f68d);// 0x1f68d
        sEmojisIntMap.put(128665, R.drawable.emoji_1f699);// 0x1f699
        sEmojisIntMap.put(128664, R.drawable.emoji_1f698);// 0x1f698
        sEmojisIntMap.put(128663, R.drawable.emoji_1f697);// 0x1f697
        sEmojisIntMap.put(128661, R.drawable.emoji_1f695);// 0x1f695
        sEmojisIntMap.put(128662, R.drawable.emoji_1f696);// 0x1f696
        sEmojisIntMap.put(128667, R.drawable.emoji_1f69b);// 0x1f69b
        sEmojisIntMap.put(128666, R.drawable.emoji_1f69a);// 0x1f69a
        sEmojisIntMap.put(128680, R.drawable.emoji_1f6a8);// 0x1f6a8
        sEmojisIntMap.put(128659, R.drawable.emoji_1f693);// 0x1f693
        sEmojisIntMap.put(128660, R.drawable.emoji_1f694);// 0x1f694
        sEmojisIntMap.put(128658, R.drawable.emoji_1f692);// 0x1f692
        sEmojisIntMap.put(128657, R.drawable.emoji_1f691);// 0x1f691
        sEmojisIntMap.put(128656, R.drawable.emoji_1f690);// 0x1f690
        sEmojisIntMap.put(128690, R.drawable.emoji_1f6b2);// 0x1f6b2
        sEmojisIntMap.put(128673, R.drawable.emoji_1f6a1);// 0x1f6a1
        sEmojisIntMap.put(128671, R.drawable.emoji_1f69f);// 0x1f69f
        sEmojisIntMap.put(128672, R.drawable.emoji_1f6a0);// 0x1f6a0
        sEmojisIntMap.put(128668, R.drawable.emoji_1f69c);// 0x1f69c
        sEmojisIntMap.put(128136, R.drawable.emoji_1f488);// 0x1f488
        sEmojisIntMap.put(128655, R.drawable.emoji_1f68f);// 0x1f68f
        sEmojisIntMap.put(127915, R.drawable.emoji_1f3ab);// 0x1f3ab
        sEmojisIntMap.put(128678, R.drawable.emoji_1f6a6);// 0x1f6a6
        sEmojisIntMap.put(128677, R.drawable.emoji_1f6a5);// 0x1f6a5
        sEmojisIntMap.put(9888, R.drawable.emoji_26a0);// 0x26a0
        sEmojisIntMap.put(128679, R.drawable.emoji_1f6a7);// 0x1f6a7
        sEmojisIntMap.put(128304, R.drawable.emoji_1f530);// 0x1f530
        sEmojisIntMap.put(9981, R.drawable.emoji_26fd);// 0x26fd
        sEmojisIntMap.put(127982, R.drawable.emoji_1f3ee);// 0x1f3ee
        sEmojisIntMap.put(127920, R.drawable.emoji_1f3b0);// 0x1f3b0
        sEmojisIntMap.put(9832, R.drawable.emoji_2668);// 0x2668
        sEmojisIntMap.put(128511, R.drawable.emoji_1f5ff);// 0x1f5ff
        sEmojisIntMap.put(127914, R.drawable.emoji_1f3aa);// 0x1f3aa
        sEmojisIntMap.put(127917, R.drawable.emoji_1f3ad);// 0x1f3ad
        sEmojisIntMap.put(128205, R.drawable.emoji_1f4cd);// 0x1f4cd
        // The last int row. This block also has 626 rows, the same count as the text-keyed block,
        // which gives a quick check when editing both.
        sEmojisIntMap.put(128681, R.drawable.emoji_1f6a9);// 0x1f6a9

        // Name rows use the same "0x" key text as the text-keyed picture table. Only keys from
        // 0x1f440 to 0x1f499 and from 0x1f600 to 0x1f637 whose last three hex digits are all 0-9
        // appear. A picture key such as "0x1f60a" or "0x263a" therefore gets null from
        // getEmojiName, and callers must handle that. The block has 94 rows.
        hEmojisMap.put("0x1f440", "[眼睛]");
        hEmojisMap.put("0x1f442", "[耳朵]");
        hEmojisMap.put("0x1f443", "[鼻子]");
        hEmojisMap.put("0x1f444", "[红唇]");
        hEmojisMap.put("0x1f445", "[舌头]");
        hEmojisMap.put("0x1f446", "[上面]");
        hEmojisMap.put("0x1f447", "[下面]");
        hEmojisMap.put("0x1f448", "[左面]");
        hEmojisMap.put("0x1f449", "[右面]");
        hEmojisMap.put("0x1f450", "[手掌]");
        hEmojisMap.put("0x1f451", "[皇冠]");
        hEmojisMap.put("0x1f452", "[帽子]");
        hEmojisMap.put("0x1f453", "[眼镜]");
        hEmojisMap.put("0x1f454", "[衬衫]");
        hEmojisMap.put("0x1f455", "[衣服]");
        hEmojisMap.put("0x1f456", "[裤子]");
        hEmojisMap.put("0x1f457", "[连衣裙]");
        hEmojisMap.put("0x1f458", "[和服]");
        hEmojisMap.put("0x1f459", "[内衣]");
        hEmojisMap.put("0x1f460", "[高跟鞋]");
        hEmojisMap.put("0x1f461", "[凉鞋]");
        hEmojisMap.put("0x1f462", "[靴子]");
        hEmojisMap.put("0x1f463", "[脚印]");
        hEmojisMap.put("0x1f466", "[男孩]");
        hEmojisMap.put("0x1f467", "[女孩]");
        hEmojisMap.put("0x1f468", "[叔叔]");
        hEmojisMap.put("0x1f469", "[阿姨]");
        hEmojisMap.put("0x1f470", "[婚纱]");
        hEmojisMap.put("0x1f471", "[外国人]");
        hEmojisMap.put("0x1f472", "[地主]");
        hEmojisMap.put("0x1f473", "[阿三]");
        hEmojisMap.put("0x1f474", "[爷爷]");
        hEmojisMap.put("0x1f475", "[奶奶]");
        hEmojisMap.put("0x1f476", "[孩子]");
        hEmojisMap.put("0x1f477", "[工人]");
        hEmojisMap.put("0x1f478", "[女王]");
        hEmojisMap.put("0x1f480", "[骷髅]");
        hEmojisMap.put("0x1f481", "[支持]");
        hEmojisMap.put("0x1f482", "[头盔]");
        hEmojisMap.put("0x1f483", "[舞蹈]");
        hEmojisMap.put("0x1f484", "[唇膏]");
        hEmojisMap.put("0x1f485", "[美甲]");
        hEmojisMap.put("0x1f486", "[按摩]");
        hEmojisMap.put("0x1f487", "[剪发]");
        hEmojisMap.put("0x1f488", "[理发店]");
        hEmojisMap.put("0x1f489", "[打针]");
        hEmojisMap.put("0x1f490", "[鲜花]");
        hEmojisMap.put("0x1f491", "[爱情]");
        hEmojisMap.put("0x1f492", "[教堂]");
        hEmojisMap.put("0x1f493", "[心动]");
        hEmojisMap.put("0x1f494", "[心碎]");
        hEmojisMap.put("0x1f495", "[双心]");
        hEmojisMap.put("0x1f496", "[心星]");
        hEmojisMap.put("0x1f497", "[心花怒放]");
        hEmojisMap.put("0x1f498", "[丘比特]");
        hEmojisMap.put("0x1f499", "[蓝心]");
        hEmojisMap.put("0x1f600", "[哈哈]");
        // This row, 0x1f603 and 0x1f604 share the same bracketed name, so a name alone does not
        // identify a code point.
        hEmojisMap.put("0x1f601", "[微笑]");
        hEmojisMap.put("0x1f602", "[笑出眼泪]");
        hEmojisMap.put("0x1f603", "[微笑]");
        hEmojisMap.put("0x1f604", "[微笑]");
        hEmojisMap.put("0x1f605", "[流汗]");
        hEmojisMap.put("0x1f606", "[眯眼笑]");
        hEmojisMap.put("0x1f607", "[天使]");
        hEmojisMap.put("0x1f608", "[魔鬼]");
        hEmojisMap.put("0x1f609", "[眨眼]");
        hEmojisMap.put("0x1f610", "[瞪眼]");
        hEmojisMap.put("0x1f611", "[木然]");
        hEmojisMap.put("0x1f612", "[鄙视]");
        hEmojisMap.put("0x1f613", "[冷汗]");
        hEmojisMap.put("0x1f614", "[沉思]");
        hEmojisMap.put("0x1f615", "[撇嘴]");
        hEmojisMap.put("0x1f616", "[困惑]");
        hEmojisMap.put("0x1f617", "[笑]");
        hEmojisMap.put("0x1f618", "[飞吻]");
        hEmojisMap.put("0x1f619", "[亲吻]");
        hEmojisMap.put("0x1f620", "[不高兴]");
        hEmojisMap.put("0x1f621", "[愤怒]");
        hEmojisMap.put("0x1f622", "[哭泣]");
        hEmojisMap.put("0x1f623", "[痛苦]");
        hEmojisMap.put("0x1f624", "[生气]");
        hEmojisMap.put("0x1f625", "[汗]");
        // The name on this row is also used for 0x1f627, 0x1f632 and 0x1f635. HashMap values may
        // repeat; only keys must be unique.
        hEmojisMap.put("0x1f626", "[吃惊]");
        hEmojisMap.put("0x1f627", "[吃惊]");
        hEmojisMap.put("0x1f628", "[糟糕]");
        hEmojisMap.put("0x1f629", "[伤心]");
        hEmojisMap.put("0x1f630", "[心虚]");
        hEmojisMap.put("0x1f631", "[恐怖]");
        hEmojisMap.put("0x1f632", "[吃惊]");
        hEmojisMap.put("0x1f633", "[睁眼]");
        hEmojisMap.put("0x1f634", "[睡着]");
        hEmojisMap.put("0x1f635", "[吃惊]");
        hEmojisMap.put("0x1f636", "[看]");
        hEmojisMap.put("0x1f637", "[生病]");

    }

    /**
     * Every member is static, so nothing needs an instance, and the private constructor keeps
     * outside code from creating one.
     */
    private EmojiconStringHandler() {
    }

    /**
     * Get emoji resource id by icon name
     *
     * @param context The context need.
     * @param icon    icon name.
     * @return Emoji resource id.
     */
    public static int getEmojiResource(Context context, String icon) {
        // HashMap.get returns null for a key not in sEmojisMap, and returning that as int unboxes
        // it, which throws NullPointerException. The key must therefore be one of the "0x" strings
        // listed above: "0x1f604" gives R.drawable.emoji_1f604, while "0x1F604" or "1f604" matches
        // nothing. A null icon reaches the same unboxing path.
        return sEmojisMap.get(icon);
    }
    /**
     * Int-keyed twin of the method above, backed by sEmojisIntMap. It takes the code point as a
     * number, for example 128516 for 0x1f604. When the code point has no picture it returns 0
     * instead of failing, because SparseIntArray.get defaults to 0. replaceEmojis relies on that 0
     * to decide which characters to rewrite.
     */
    public static int getEmojiResource(Context context, int icon) {
        // The lookup is a binary search over the sorted keys, so its cost grows with the log of
        // the 626 entries, and no Integer boxing takes place.
        return sEmojisIntMap.get(icon);
    }


    /**
     * Looks up the bracketed display name for a key in the same "0x" hex form. Unlike the String
     * overload of getEmojiResource, it returns the map value directly as a String, so a missing or
     * null key yields null rather than an exception. Tokens produced by replaceEmojis can be
     * passed here, but only keys present in hEmojisMap return a name.
     */
    public static  String getEmojiName(String icon) {
        return hEmojisMap.get(icon);
    }


    /**
     * Get emoji resource id by softbank codepoint.
     *
     * @param codePoint The softbank codepoint.
     * @return Emoji resource id.
     */
    private static int getSoftbankEmojiResource(char codePoint) {
        // The char is widened to its int value to form the SparseIntArray key. For example, a char
        // of 0xe415 looks up key 14*4096 + 4*256 + 1*16 + 5 = 58389. A missing key gives 0.
        return sSoftbanksMap.get(codePoint);
    }

    /**
     * 把文本中有对应图片的表情替换成 "0x" 加十六进制码点的形式
     * @param context 上下文
     * @param text 表情文字
     * @param isSoftBank 为 true 时直接返回 null
     * @return 返回的文本
     */
    public static String replaceEmojis(Context context, Spannable text, boolean isSoftBank) {
        // This test comes before anything touches text, so a true flag returns before
        // text.toString() is reached, and even a null text does not throw on this path.
        if (isSoftBank) {
            return null;
        }
        // Works on a StringBuffer copy of the plain characters, so any spans on the Spannable are
        // dropped and the caller's text is never changed. The buffer grows as replacements insert
        // longer tokens, which is why the loop re-reads buffer.length() on every pass.
        StringBuffer buffer = new StringBuffer(text.toString());
        // The loop header has no increment: i moves at the end of the body by the width of the
        // code point just read, so a surrogate pair is consumed as one unit. For empty text the
        // body never runs, and the method returns an empty string.
        for (int i = 0; i < buffer.length(); ) {
            // codePointAt joins a high and a low surrogate into one value. 0x1f604 is stored as
            // the chars 0xd83d and 0xde04, that is 0xd800 + (0xf604 >> 10) and 0xdc00 + (0xf604 &
            // 0x3ff), and reading at the first of them returns 128516. A lone surrogate, or one at
            // the end of the buffer, comes back as its own char value, which is not a key in the
            // int table, so it is kept as is.
            int codePoint = Character.codePointAt(buffer, i);
            // The result is 2 for code points at or above 0x10000 and 1 otherwise, so 0x1f604
            // gives 2 and 0x263a gives 1. It is both the length of the slice replaced below and
            // the step for i.
            int charCount = Character.charCount(codePoint);
            
            // Stays null unless the code point has a picture; null means the character is copied
            // through unchanged.
            String smiley = null;
            // The > 255 test skips the lookup for ASCII and Latin-1 characters; since the smallest
            // key in sEmojisIntMap is 8986, it never hides a picture. The second test uses the int
            // overload, which returns 0 when there is no picture. A code point such as 0x4e2d =
            // 16384 + 3584 + 32 + 13 = 20013 is not a key, so it fails the test and stays in the
            // text.
            if (codePoint > 255 && getEmojiResource(context, codePoint) != 0) {
                // Integer.toHexString writes lowercase digits without leading zeros, so the token
                // is spelled exactly like the sEmojisMap and hEmojisMap keys: 128516 becomes
                // "0x1f604" and 9786 becomes "0x263a". Changing the case or padding here would
                // stop the tokens from matching those tables.
                smiley = ("0x" + Integer.toHexString(codePoint));
            }
            
            // Only code points with a picture are rewritten; every other character keeps its
            // original chars and relative position.
            if (smiley != null) {
                // Replaces exactly the charCount chars of the code point with the token, so the
                // buffer grows: a 2-char pair becomes 7 chars ("0x1f604") and a single char
                // becomes 6 ("0x263a"). Worked example: "a" followed by 0x1f604 is 3 chars; at i =
                // 1 the two surrogate chars are replaced, giving "a0x1f604", which is 8 chars.
                buffer.replace(i, i + charCount, smiley);
            }
            // i advances by the original width, not by the token length, so after a replacement
            // the next reads land inside the inserted token. That is harmless, because the token
            // consists only of '0', 'x' and hex digits, all at most 255, and the guard above lets
            // them through unchanged. In the example, i goes from 1 to 3 and then steps over '1',
            // 'f', '6', '0' and '4' one at a time until it reaches 8, the new length.
            i += charCount;
        }

        // Returns plain text in which each emoji with a picture is written as its "0x" token and
        // every other character is unchanged. For example, "a", then 0x1f604, then "b" comes back
        // as "a0x1f604b".
        return buffer.toString();
    }

    /**
     * Tests whether a single UTF-16 char lies between 0xe000 and 0xefff inclusive.
     */
    private static boolean isSoftBankEmoji(char codePoint) {
        // Shifting a 16-bit char right by 12 leaves its top four bits. 0xe415 >> 12 is 0xe, so the
        // result is true, while 0xf000 >> 12 is 0xf and 0xd83d >> 12 is 0xd, so both give false.
        // char is unsigned and is widened to a non-negative int before the shift, so no sign bits
        // come in.
        return codePoint >> 12  == 0xe;
    }
}
