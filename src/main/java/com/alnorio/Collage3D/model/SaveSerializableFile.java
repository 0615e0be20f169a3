/*
 * Builds, stores on disk and filters the catalogue of collage layouts. getFrameList(Context) first
 * tries to deserialize a LayoutDefMain from a private app file. When that read fails, or the file
 * is older than the app's last install or update, it builds the catalogue in code with
 * setupFramList and writes it back through saveFrameList. The two-argument getFrameList then
 * narrows that result in place with filterWithImageCount, keeping only layouts whose count equals
 * the number of selected photos. The single instance from getInstance keeps no catalogue of its
 * own, so every call reads the file again and returns fresh objects.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alnorio.Collage3D.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Stateless apart from the file name, so the singleton only gives callers one shared entry point;
 * all catalogue data lives in the private file or in the objects returned to the caller.
 */
public class SaveSerializableFile {
    public static final int maxSelectionPhotos = 4;
    /**
     * Lazily filled by getInstance and never reset, so once set the same object is returned for
     * the life of the process.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Name of the file in the app's private files directory. saveFrameList and both reads in
     * getFrameList must use this same name, or the freshness check would look at a different file
     * from the one that was read.
     */
    private final String FILE_NAME = "FramesList";

    /**
     * Private so that instances come only from getInstance.
     */
    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no locking around the null check.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    /**
     * Builds the full catalogue from constants and returns it with seven categories, in this
     * order: one, two, three, four, five, pip and magezine. The first holds 15 layouts and each of
     * the others holds 10, which makes 75 in all. Category titles are resolved through
     * context.getString at build time, so they follow the locale active when the catalogue is
     * built.
     */
    private LayoutDefMain setupFramList(Context context) {

        // Categories are appended in a fixed order, and that order is kept through serialization
        // and through filtering, since filterWithImageCount walks this list by index.
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = new ArrayList<LayoutDefinitionCategory>();
        //layoutes1
        ArrayList<LayoutDefinition> layoutDefinitions3 = new ArrayList<LayoutDefinition>();

        // Each layout gets its own new Frame list, so no two LayoutDefinitions share a list and
        // changes to one do not reach the others.
        ArrayList<Frame> frames1 = new ArrayList<Frame>();
        frames1.add(new Frame(209, 69, 362, 498, false, 0));
        // Every layout in this first group passes a one-entry frame list, the pair 640, 640 and a
        // final count of 1. filterWithImageCount compares selectionCount against framesCount, so
        // this group survives only when one photo is selected.
        layoutDefinitions3.add(new LayoutDefinition(frames1, R.mipmap.d1set1, R.mipmap.pre_1set1, 640, 640, 1));

        ArrayList<Frame> frames2 = new ArrayList<Frame>();
        frames2.add(new Frame(171, 139, 304, 322, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames2, R.mipmap.d1set2, R.mipmap.pre_1set2, 640, 640, 1));

        ArrayList<Frame> frames3 = new ArrayList<Frame>();
        frames3.add(new Frame(123, 123, 394, 394, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames3, R.mipmap.d1set3, R.mipmap.pre_1set3, 640, 640, 1));

        ArrayList<Frame> frames4 = new ArrayList<Frame>();
        frames4.add(new Frame(121, 111, 410, 410, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames4, R.mipmap.d1set4, R.mipmap.pre_1set4, 640, 640, 1));

        ArrayList<Frame> frames5 = new ArrayList<Frame>();
        frames5.add(new Frame(219, 59, 341, 338, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames5, R.mipmap.d1set5, R.mipmap.pre_1set5, 640, 640, 1));

        ArrayList<Frame> frames6 = new ArrayList<Frame>();
        frames6.add(new Frame(105, 162, 469, 332, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames6, R.mipmap.d1set6, R.mipmap.pre_1set6, 640, 640, 1));

        ArrayList<Frame> frames7 = new ArrayList<Frame>();
        frames7.add(new Frame(101, 113, 441, 337, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames7, R.mipmap.d1set7, R.mipmap.pre_1set7, 640, 640, 1));

        ArrayList<Frame> frames8 = new ArrayList<Frame>();
        frames8.add(new Frame(129, 188, 468, 275, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames8, R.mipmap.d1set8, R.mipmap.pre_1set8, 640, 640, 1));

        ArrayList<Frame> frames9 = new ArrayList<Frame>();
        frames9.add(new Frame(219, 212, 338, 379, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames9, R.mipmap.d1set9, R.mipmap.pre_1set9, 640, 640, 1));

        ArrayList<Frame> frames10 = new ArrayList<Frame>();
        frames10.add(new Frame(163, 181, 285, 285, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames10, R.mipmap.d1set10, R.mipmap.pre_1set10, 640, 640, 1));

        ArrayList<Frame> frames11 = new ArrayList<Frame>();
        frames11.add(new Frame(134, 83, 355, 302, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames11, R.mipmap.d1set11, R.mipmap.pre_1set11, 640, 640, 1));

        ArrayList<Frame> frames12 = new ArrayList<Frame>();
        frames12.add(new Frame(142, 110, 235, 414, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames12, R.mipmap.d1set12, R.mipmap.pre_1set12, 640, 640, 1));

        ArrayList<Frame> frames13 = new ArrayList<Frame>();
        frames13.add(new Frame(83, 89, 474, 464, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames13, R.mipmap.d1set13, R.mipmap.pre_1set13, 640, 640, 1));

        ArrayList<Frame> frames14 = new ArrayList<Frame>();
        frames14.add(new Frame(167, 76, 316, 438, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames14, R.mipmap.d1set14, R.mipmap.pre_1set14, 640, 640, 1));

        ArrayList<Frame> frames15 = new ArrayList<Frame>();
        frames15.add(new Frame(92, 168, 403, 421, false, 0));
        layoutDefinitions3.add(new LayoutDefinition(frames15, R.mipmap.d1set15, R.mipmap.pre_1set15, 640, 640, 1));

        // Closes the first group of 15 layouts under the title from R.string.one; the groups below
        // follow the same pattern of list, definitions, then category.
        LayoutDefinitionCategory layoutDefinitionCategory3 = new LayoutDefinitionCategory(context.getString(R.string.one), layoutDefinitions3);
        layoutDefinitionCategories.add(layoutDefinitionCategory3);
        //layoutes1

        //layoutes2
        ArrayList<LayoutDefinition> layoutDefinitions4 = new ArrayList<LayoutDefinition>();

        // Layouts in this group pass two Frame entries each and a final count of 2, so a selection
        // of two photos keeps all 10 of them.
        ArrayList<Frame> frames16 = new ArrayList<Frame>();
        frames16.add(new Frame(95, 232, 121, 229, false, 0));
        frames16.add(new Frame(285, 146, 284, 299, false, 0));
        // Resource ids are passed in pairs: a d-prefixed mipmap, then a pre_-prefixed mipmap with
        // the same set number. A new layout needs both images present under matching names, or
        // R.mipmap will not compile.
        layoutDefinitions4.add(new LayoutDefinition(frames16, R.mipmap.d2set1, R.mipmap.pre_2set1, 640, 640, 2));

        ArrayList<Frame> frames17 = new ArrayList<Frame>();
        frames17.add(new Frame(22, 181, 292, 272, false, 0));
        frames17.add(new Frame(328, 184, 292, 272, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames17, R.mipmap.d2set2, R.mipmap.pre_2set2, 640, 640, 2));

        ArrayList<Frame> frames18 = new ArrayList<Frame>();
        frames18.add(new Frame(11, 89, 430, 300, false, 0));
        frames18.add(new Frame(11, 392, 430, 300, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames18, R.mipmap.d2set3, R.mipmap.pre_2set3, 640, 640, 2));

        ArrayList<Frame> frames19 = new ArrayList<Frame>();
        frames19.add(new Frame(66, 140, 193, 193, false, 0));
        frames19.add(new Frame(375, 111, 193, 193, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames19, R.mipmap.d2set4, R.mipmap.pre_2set4, 640, 640, 2));

        ArrayList<Frame> frames20 = new ArrayList<Frame>();
        frames20.add(new Frame(58, 220, 236, 233, false, 0));
        frames20.add(new Frame(344, 220, 236, 233, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames20, R.mipmap.d2set5, R.mipmap.pre_2set5, 640, 640, 2));

        ArrayList<Frame> frames21 = new ArrayList<Frame>();
        frames21.add(new Frame(125, 23, 284, 301, false, 0));
        frames21.add(new Frame(213, 327, 260, 313, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames21, R.mipmap.d2set6, R.mipmap.pre_2set6, 640, 640, 2));

        ArrayList<Frame> frames22 = new ArrayList<Frame>();
        frames22.add(new Frame(75, 130, 251, 408, false, 0));
        frames22.add(new Frame(327, 99, 257, 475, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames22, R.mipmap.d2set7, R.mipmap.pre_2set7, 640, 640, 2));

        ArrayList<Frame> frames23 = new ArrayList<Frame>();
        frames23.add(new Frame(123, 82, 225, 225, false, 0));
        frames23.add(new Frame(354, 83, 225, 225, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames23, R.mipmap.d2set8, R.mipmap.pre_2set8, 640, 640, 2));

        ArrayList<Frame> frames24 = new ArrayList<Frame>();
        frames24.add(new Frame(45, 66, 256, 488, false, 0));
        frames24.add(new Frame(322, 68, 281, 492, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames24, R.mipmap.d2set9, R.mipmap.pre_2set9, 640, 640, 2));

        ArrayList<Frame> frames25 = new ArrayList<Frame>();
        frames25.add(new Frame(89, 68, 205, 388, false, 0));
        frames25.add(new Frame(345, 68, 205, 388, false, 0));
        layoutDefinitions4.add(new LayoutDefinition(frames25, R.mipmap.d2set10, R.mipmap.pre_2set10, 640, 640, 2));

        // Second category, titled from R.string.two.
        LayoutDefinitionCategory layoutDefinitionCategory4 = new LayoutDefinitionCategory(context.getString(R.string.two), layoutDefinitions4);
        layoutDefinitionCategories.add(layoutDefinitionCategory4);
        //layoutes2

        //layoutes3
        ArrayList<LayoutDefinition> layoutDefinitions5 = new ArrayList<LayoutDefinition>();

        // Three Frame entries per layout and a final count of 3, for 10 layouts in this group.
        ArrayList<Frame> frames26 = new ArrayList<Frame>();
        frames26.add(new Frame(57, 220, 160, 165, false, 0));
        frames26.add(new Frame(304, 190, 103, 199, false, 0));
        frames26.add(new Frame(471, 248, 121, 145, false, 0));
        // The frame order inside each list is the order the Frame entries are added. Reordering
        // these lines changes which position each entry takes in the list handed to
        // LayoutDefinition.
        layoutDefinitions5.add(new LayoutDefinition(frames26, R.mipmap.d3set1, R.mipmap.pre_3set1, 640, 640, 3));

        ArrayList<Frame> frames27 = new ArrayList<Frame>();
        frames27.add(new Frame(14, 194, 152, 279, false, 0));
        frames27.add(new Frame(202, 143, 233, 373, false, 0));
        frames27.add(new Frame(478, 190, 143, 277, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames27, R.mipmap.d3set2, R.mipmap.pre_3set2, 640, 640, 3));

        ArrayList<Frame> frames28 = new ArrayList<Frame>();
        frames28.add(new Frame(17, 336, 178, 207, false, 0));
        frames28.add(new Frame(239, 270, 211, 252, false, 0));
        frames28.add(new Frame(509, 392, 112, 154, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames28, R.mipmap.d3set3, R.mipmap.pre_3set3, 640, 640, 3));

        ArrayList<Frame> frames29 = new ArrayList<Frame>();
        frames29.add(new Frame(41, 87, 181, 301, false, 0));
        frames29.add(new Frame(236, 198, 181, 301, false, 0));
        frames29.add(new Frame(454, 182, 163, 298, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames29, R.mipmap.d3set4, R.mipmap.pre_3set4, 640, 640, 3));

        ArrayList<Frame> frames30 = new ArrayList<Frame>();
        frames30.add(new Frame(35, 209, 155, 224, false, 0));
        frames30.add(new Frame(243, 209, 155, 224, false, 0));
        frames30.add(new Frame(451, 209, 155, 224, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames30, R.mipmap.d3set5, R.mipmap.pre_3set5, 640, 640, 3));

        ArrayList<Frame> frames31 = new ArrayList<Frame>();
        frames31.add(new Frame(40, 140, 251, 360, false, 0));
        frames31.add(new Frame(357, 138, 251, 149, false, 0));
        frames31.add(new Frame(357, 354, 251, 149, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames31, R.mipmap.d3set6, R.mipmap.pre_3set6, 640, 640, 3));

        ArrayList<Frame> frames32 = new ArrayList<Frame>();
        frames32.add(new Frame(55, 284, 156, 217, false, 0));
        frames32.add(new Frame(242, 284, 156, 217, false, 0));
        frames32.add(new Frame(427, 284, 156, 217, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames32, R.mipmap.d3set7, R.mipmap.pre_3set7, 640, 640, 3));

        ArrayList<Frame> frames33 = new ArrayList<Frame>();
        frames33.add(new Frame(186, 1, 205, 219, false, 0));
        frames33.add(new Frame(254, 220, 187, 203, false, 0));
        frames33.add(new Frame(181, 424, 163, 212, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames33, R.mipmap.d3set8, R.mipmap.pre_3set8, 640, 640, 3));

        ArrayList<Frame> frames34 = new ArrayList<Frame>();
        frames34.add(new Frame(12, 275, 127, 163, false, 0));
        frames34.add(new Frame(260, 279, 148, 152, false, 0));
        frames34.add(new Frame(427, 273, 138, 165, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames34, R.mipmap.d3set9, R.mipmap.pre_3set9, 640, 640, 3));

        ArrayList<Frame> frames35 = new ArrayList<Frame>();
        frames35.add(new Frame(9, 209, 209, 295, false, 0));
        frames35.add(new Frame(216, 136, 160, 246, false, 0));
        frames35.add(new Frame(376, 220, 254, 164, false, 0));
        layoutDefinitions5.add(new LayoutDefinition(frames35, R.mipmap.d3set10, R.mipmap.pre_3set10, 640, 640, 3));

        // Third category, titled from R.string.three.
        LayoutDefinitionCategory layoutDefinitionCategory5 = new LayoutDefinitionCategory(context.getString(R.string.three), layoutDefinitions5);
        layoutDefinitionCategories.add(layoutDefinitionCategory5);
        //layoutes3

        //layoutes4
        ArrayList<LayoutDefinition> layoutDefinitions6 = new ArrayList<LayoutDefinition>();

        // Four Frame entries per layout and a final count of 4, again 10 layouts.
        ArrayList<Frame> frames36 = new ArrayList<Frame>();
        frames36.add(new Frame(51, 163, 268, 215, false, 0));
        frames36.add(new Frame(328, 163, 268, 215, false, 0));
        frames36.add(new Frame(51, 385, 268, 215, false, 0));
        frames36.add(new Frame(328, 385, 268, 215, false, 0));
        // Within frames36 the first two numbers take only the values 51 or 328 and 163 or 385,
        // while the other two stay at 268 and 215 across all four entries. That gives four entries
        // that differ only in their first two numbers.
        layoutDefinitions6.add(new LayoutDefinition(frames36, R.mipmap.d4set1, R.mipmap.pre_4set1, 640, 640, 4));

        ArrayList<Frame> frames37 = new ArrayList<Frame>();
        frames37.add(new Frame(70, 63, 207, 181, false, 0));
        frames37.add(new Frame(345, 46, 227, 197, false, 0));
        frames37.add(new Frame(67, 347, 217, 197, false, 0));
        frames37.add(new Frame(366, 358, 214, 180, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames37, R.mipmap.d4set2, R.mipmap.pre_4set2, 640, 640, 4));

        ArrayList<Frame> frames38 = new ArrayList<Frame>();
        frames38.add(new Frame(47, 73, 204, 189, false, 0));
        frames38.add(new Frame(390, 72, 204, 189, false, 0));
        frames38.add(new Frame(47, 372, 204, 189, false, 0));
        frames38.add(new Frame(390, 375, 204, 189, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames38, R.mipmap.d4set3, R.mipmap.pre_4set3, 640, 640, 4));

        ArrayList<Frame> frames39 = new ArrayList<Frame>();
        frames39.add(new Frame(65, 65, 198, 198, false, 0));
        frames39.add(new Frame(375, 65, 198, 198, false, 0));
        frames39.add(new Frame(66, 377, 198, 198, false, 0));
        frames39.add(new Frame(376, 377, 198, 198, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames39, R.mipmap.d4set4, R.mipmap.pre_4set4, 640, 640, 4));

        ArrayList<Frame> frames40 = new ArrayList<Frame>();
        frames40.add(new Frame(6, 175, 119, 221, false, 0));
        frames40.add(new Frame(145, 195, 95, 194, false, 0));
        frames40.add(new Frame(254, 210, 78, 174, false, 0));
        frames40.add(new Frame(442, 183, 192, 228, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames40, R.mipmap.d4set5, R.mipmap.pre_4set5, 640, 640, 4));

        ArrayList<Frame> frames41 = new ArrayList<Frame>();
        frames41.add(new Frame(63, 56, 170, 267, false, 0));
        frames41.add(new Frame(34, 413, 288, 185, false, 0));
        frames41.add(new Frame(306, 110, 281, 212, false, 0));
        frames41.add(new Frame(414, 415, 196, 183, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames41, R.mipmap.d4set6, R.mipmap.pre_4set6, 640, 640, 4));

        ArrayList<Frame> frames42 = new ArrayList<Frame>();
        frames42.add(new Frame(22, 226, 94, 139, false, 0));
        frames42.add(new Frame(187, 226, 94, 139, false, 0));
        frames42.add(new Frame(355, 226, 94, 139, false, 0));
        frames42.add(new Frame(520, 226, 94, 139, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames42, R.mipmap.d4set7, R.mipmap.pre_4set7, 640, 640, 4));

        ArrayList<Frame> frames43 = new ArrayList<Frame>();
        frames43.add(new Frame(183, 55, 195, 191, false, 0));
        frames43.add(new Frame(405, 57, 195, 191, false, 0));
        frames43.add(new Frame(188, 361, 195, 191, false, 0));
        frames43.add(new Frame(401, 361, 195, 191, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames43, R.mipmap.d4set8, R.mipmap.pre_4set8, 640, 640, 4));

        ArrayList<Frame> frames44 = new ArrayList<Frame>();
        frames44.add(new Frame(4, 185, 153, 203, false, 0));
        frames44.add(new Frame(168, 185, 153, 203, false, 0));
        frames44.add(new Frame(326, 185, 153, 203, false, 0));
        frames44.add(new Frame(482, 185, 153, 203, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames44, R.mipmap.d4set9, R.mipmap.pre_4set9, 640, 640, 4));

        ArrayList<Frame> frames45 = new ArrayList<Frame>();
        frames45.add(new Frame(46, 46, 249, 205, false, 0));
        frames45.add(new Frame(348, 49, 249, 205, false, 0));
        frames45.add(new Frame(46, 367, 249, 205, false, 0));
        frames45.add(new Frame(349, 367, 249, 205, false, 0));
        layoutDefinitions6.add(new LayoutDefinition(frames45, R.mipmap.d4set10, R.mipmap.pre_4set10, 640, 640, 4));

        // Fourth category, titled from R.string.four.
        LayoutDefinitionCategory layoutDefinitionCategory6 = new LayoutDefinitionCategory(context.getString(R.string.four), layoutDefinitions6);
        layoutDefinitionCategories.add(layoutDefinitionCategory6);
        //layoutes4

        //layoutes5
        ArrayList<LayoutDefinition> layoutDefinitions7 = new ArrayList<LayoutDefinition>();

        // Five Frame entries per layout and a final count of 5; this is the only group a
        // five-photo selection keeps.
        ArrayList<Frame> frames46 = new ArrayList<Frame>();
        frames46.add(new Frame(75, 45, 191, 160, false, 0));
        frames46.add(new Frame(374, 45, 191, 160, false, 0));
        frames46.add(new Frame(224, 245, 191, 160, false, 0));
        frames46.add(new Frame(75, 440, 191, 160, false, 0));
        frames46.add(new Frame(373, 440, 191, 160, false, 0));
        // Same pair 640, 640 as the groups above; only the pip and magezine groups below pass a
        // different pair.
        layoutDefinitions7.add(new LayoutDefinition(frames46, R.mipmap.d5set1, R.mipmap.pre_5set1, 640, 640, 5));

        ArrayList<Frame> frames47 = new ArrayList<Frame>();
        frames47.add(new Frame(118, 235, 143, 143, false, 0));
        frames47.add(new Frame(369, 235, 143, 143, false, 0));
        frames47.add(new Frame(20, 447, 155, 151, false, 0));
        frames47.add(new Frame(233, 446, 155, 151, false, 0));
        frames47.add(new Frame(446, 448, 155, 151, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames47, R.mipmap.d5set2, R.mipmap.pre_5set2, 640, 640, 5));

        ArrayList<Frame> frames48 = new ArrayList<Frame>();
        frames48.add(new Frame(205, 272, 122, 133, false, 0));
        frames48.add(new Frame(382, 287, 105, 112, false, 0));
        frames48.add(new Frame(89, 451, 127, 123, false, 0));
        frames48.add(new Frame(277, 451, 112, 111, false, 0));
        frames48.add(new Frame(426, 424, 138, 139, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames48, R.mipmap.d5set3, R.mipmap.pre_5set3, 640, 640, 5));

        ArrayList<Frame> frames49 = new ArrayList<Frame>();
        frames49.add(new Frame(102, 52, 241, 171, false, 0));
        frames49.add(new Frame(374, 81, 230, 166, false, 0));
        frames49.add(new Frame(192, 225, 228, 178, false, 0));
        frames49.add(new Frame(102, 458, 223, 160, false, 0));
        frames49.add(new Frame(344, 396, 232, 168, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames49, R.mipmap.d5set4, R.mipmap.pre_5set4, 640, 640, 5));

        ArrayList<Frame> frames50 = new ArrayList<Frame>();
        frames50.add(new Frame(0, 134, 144, 153, false, 0));
        frames50.add(new Frame(12, 375, 137, 124, false, 0));
        frames50.add(new Frame(154, 346, 155, 159, false, 0));
        frames50.add(new Frame(480, 110, 154, 154, false, 0));
        frames50.add(new Frame(369, 261, 269, 258, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames50, R.mipmap.d5set5, R.mipmap.pre_5set5, 640, 640, 5));

        ArrayList<Frame> frames51 = new ArrayList<Frame>();
        frames51.add(new Frame(32, 60, 172, 206, false, 0));
        frames51.add(new Frame(454, 150, 145, 184, false, 0));
        frames51.add(new Frame(225, 352, 218, 138, false, 0));
        frames51.add(new Frame(4, 351, 229, 251, false, 0));
        frames51.add(new Frame(438, 353, 192, 250, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames51, R.mipmap.d5set6, R.mipmap.pre_5set6, 640, 640, 5));

        ArrayList<Frame> frames52 = new ArrayList<Frame>();
        frames52.add(new Frame(0, 17, 186, 229, false, 0));
        frames52.add(new Frame(449, 18, 186, 229, false, 0));
        frames52.add(new Frame(222, 194, 186, 229, false, 0));
        frames52.add(new Frame(31, 377, 161, 217, false, 0));
        frames52.add(new Frame(442, 374, 174, 216, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames52, R.mipmap.d5set7, R.mipmap.pre_5set7, 640, 640, 5));

        ArrayList<Frame> frames53 = new ArrayList<Frame>();
        frames53.add(new Frame(29, 29, 172, 213, false, 0));
        frames53.add(new Frame(437, 31, 172, 213, false, 0));
        frames53.add(new Frame(233, 218, 172, 213, false, 0));
        frames53.add(new Frame(29, 400, 172, 213, false, 0));
        frames53.add(new Frame(439, 401, 172, 213, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames53, R.mipmap.d5set8, R.mipmap.pre_5set8, 640, 640, 5));

        ArrayList<Frame> frames54 = new ArrayList<Frame>();
        frames54.add(new Frame(19, 181, 178, 124, false, 0));
        frames54.add(new Frame(19, 337, 178, 124, false, 0));
        frames54.add(new Frame(232, 183, 176, 273, false, 0));
        frames54.add(new Frame(444, 181, 178, 124, false, 0));
        frames54.add(new Frame(444, 337, 178, 124, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames54, R.mipmap.d5set9, R.mipmap.pre_5set9, 640, 640, 5));

        ArrayList<Frame> frames55 = new ArrayList<Frame>();
        frames55.add(new Frame(71, 102, 90, 144, false, 0));
        frames55.add(new Frame(168, 60, 92, 227, false, 0));
        frames55.add(new Frame(267, 24, 92, 296, false, 0));
        frames55.add(new Frame(367, 56, 93, 230, false, 0));
        frames55.add(new Frame(465, 97, 98, 147, false, 0));
        layoutDefinitions7.add(new LayoutDefinition(frames55, R.mipmap.d5set10, R.mipmap.pre_5set10, 640, 640, 5));


        // Fifth category, titled from R.string.five.
        LayoutDefinitionCategory layoutDefinitionCategory7 = new LayoutDefinitionCategory(context.getString(R.string.five), layoutDefinitions7);
        layoutDefinitionCategories.add(layoutDefinitionCategory7);
        //layoutes5

        //pip
        ArrayList<LayoutDefinition> layoutDefinitions11 = new ArrayList<LayoutDefinition>();

        // Each pip layout passes two Frame entries. The first has the flag false and 0, as in the
        // groups above. The second has the flag true and a mask_pip drawable id, and its last four
        // numbers (0, 0, 450, 700) equal the pair 450, 700 given to the LayoutDefinition.
        ArrayList<Frame> frames71 = new ArrayList<Frame>();
        frames71.add(new Frame(15, 162, 240, 243, false, 0));
        // The mask drawable id sits in the last Frame argument only when the flag before it is
        // true; every other Frame in this method passes false with 0.
        frames71.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip1));
        // The pip layouts draw their main image from R.drawable rather than R.mipmap, and pass the
        // pair 450, 700 with a final count of 1. Under filtering they therefore appear only for a
        // one-photo selection, even though each list holds two Frame entries.
        layoutDefinitions11.add(new LayoutDefinition(frames71, R.drawable.pip1, R.mipmap.pre_pip1, 450, 700, 1));

        ArrayList<Frame> frames72 = new ArrayList<Frame>();
        frames72.add(new Frame(53, 170, 330, 344, false, 0));
        frames72.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip2));
        layoutDefinitions11.add(new LayoutDefinition(frames72, R.drawable.pip2, R.mipmap.pre_pip2, 450, 700, 1));

        ArrayList<Frame> frames73 = new ArrayList<Frame>();
        frames73.add(new Frame(56, 275, 336, 201, false, 0));
        frames73.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip3));
        layoutDefinitions11.add(new LayoutDefinition(frames73, R.drawable.pip3, R.mipmap.pre_pip3, 450, 700, 1));

        ArrayList<Frame> frames74 = new ArrayList<Frame>();
        frames74.add(new Frame(66, 194, 239, 238, false, 0));
        frames74.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip4));
        layoutDefinitions11.add(new LayoutDefinition(frames74, R.drawable.pip4, R.mipmap.pre_pip4, 450, 700, 1));

        ArrayList<Frame> frames75 = new ArrayList<Frame>();
        frames75.add(new Frame(101, 271, 278, 196, false, 0));
        frames75.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip5));
        layoutDefinitions11.add(new LayoutDefinition(frames75, R.drawable.pip5, R.mipmap.pre_pip5, 450, 700, 1));

        ArrayList<Frame> frames76 = new ArrayList<Frame>();
        frames76.add(new Frame(79, 139, 289, 424, false, 0));
        frames76.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip6));
        layoutDefinitions11.add(new LayoutDefinition(frames76, R.drawable.pip6, R.mipmap.pre_pip6, 450, 700, 1));

        ArrayList<Frame> frames77 = new ArrayList<Frame>();
        frames77.add(new Frame(87, 345, 282, 198, false, 0));
        frames77.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip7));
        layoutDefinitions11.add(new LayoutDefinition(frames77, R.drawable.pip7, R.mipmap.pre_pip7, 450, 700, 1));

        ArrayList<Frame> frames78 = new ArrayList<Frame>();
        frames78.add(new Frame(119, 410, 306, 206, false, 0));
        frames78.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip8));
        layoutDefinitions11.add(new LayoutDefinition(frames78, R.drawable.pip8, R.mipmap.pre_pip8, 450, 700, 1));

        ArrayList<Frame> frames79 = new ArrayList<Frame>();
        frames79.add(new Frame(36, 184, 381, 483, false, 0));
        frames79.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip9));
        layoutDefinitions11.add(new LayoutDefinition(frames79, R.drawable.pip9, R.mipmap.pre_pip9, 450, 700, 1));

        ArrayList<Frame> frames80 = new ArrayList<Frame>();
        frames80.add(new Frame(107, 164, 310, 363, false, 0));
        frames80.add(new Frame(0, 0, 450, 700, true, R.drawable.mask_pip10));
        layoutDefinitions11.add(new LayoutDefinition(frames80, R.drawable.pip10, R.mipmap.pre_pip10, 450, 700, 1));

        // Sixth category, titled from R.string.pip.
        LayoutDefinitionCategory layoutDefinitionCategory11 = new LayoutDefinitionCategory(context.getString(R.string.pip), layoutDefinitions11);
        layoutDefinitionCategories.add(layoutDefinitionCategory11);
        //pip

        //magezine
        ArrayList<LayoutDefinition> layoutDefinitions12 = new ArrayList<LayoutDefinition>();

        // Each magezine layout passes two identical Frame entries, both 0, 0, 450, 700 with false
        // and 0, and a final count of 1.
        ArrayList<Frame> frames91 = new ArrayList<Frame>();
        frames91.add(new Frame(0, 0, 450, 700, false, 0));
        frames91.add(new Frame(0, 0, 450, 700, false, 0));
        // Preview ids here use the mipmap magNlow names instead of the pre_ prefix used by the
        // other groups, paired with R.drawable magN main images.
        layoutDefinitions12.add(new LayoutDefinition(frames91, R.drawable.mag1, R.mipmap.mag1low, 450, 700, 1));

        ArrayList<Frame> frames92 = new ArrayList<Frame>();
        frames92.add(new Frame(0, 0, 450, 700, false, 0));
        frames92.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames92, R.drawable.mag2, R.mipmap.mag2low, 450, 700, 1));

        ArrayList<Frame> frames93 = new ArrayList<Frame>();
        frames93.add(new Frame(0, 0, 450, 700, false, 0));
        frames93.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames93, R.drawable.mag3, R.mipmap.mag3low, 450, 700, 1));

        ArrayList<Frame> frames94 = new ArrayList<Frame>();
        frames94.add(new Frame(0, 0, 450, 700, false, 0));
        frames94.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames94, R.drawable.mag4, R.mipmap.mag4low, 450, 700, 1));

        ArrayList<Frame> frames95 = new ArrayList<Frame>();
        frames95.add(new Frame(0, 0, 450, 700, false, 0));
        frames95.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames95, R.drawable.mag5, R.mipmap.mag5low, 450, 700, 1));

        ArrayList<Frame> frames96 = new ArrayList<Frame>();
        frames96.add(new Frame(0, 0, 450, 700, false, 0));
        frames96.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames96, R.drawable.mag6, R.mipmap.mag6low, 450, 700, 1));

        ArrayList<Frame> frames97 = new ArrayList<Frame>();
        frames97.add(new Frame(0, 0, 450, 700, false, 0));
        frames97.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames97, R.drawable.mag7, R.mipmap.mag7low, 450, 700, 1));

        ArrayList<Frame> frames98 = new ArrayList<Frame>();
        frames98.add(new Frame(0, 0, 450, 700, false, 0));
        frames98.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames98, R.drawable.mag8, R.mipmap.mag8low, 450, 700, 1));

        ArrayList<Frame> frames99 = new ArrayList<Frame>();
        frames99.add(new Frame(0, 0, 450, 700, false, 0));
        frames99.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames99, R.drawable.mag9, R.mipmap.mag9low, 450, 700, 1));

        ArrayList<Frame> frames100 = new ArrayList<Frame>();
        frames100.add(new Frame(0, 0, 450, 700, false, 0));
        frames100.add(new Frame(0, 0, 450, 700, false, 0));
        layoutDefinitions12.add(new LayoutDefinition(frames100, R.drawable.mag10, R.mipmap.mag10low, 450, 700, 1));

        // Seventh and last category, titled from R.string.magezine. It is also the last one
        // checked when filtering.
        LayoutDefinitionCategory layoutDefinitionCategory12 = new LayoutDefinitionCategory(context.getString(R.string.magezine), layoutDefinitions12);
        layoutDefinitionCategories.add(layoutDefinitionCategory12);
        //magezine

        return new LayoutDefMain(layoutDefinitionCategories);
    }

    /**
     * Serializes the whole catalogue as one object, which requires LayoutDefMain and everything it
     * reaches to be Serializable. On an IOException the trace is printed and the method returns
     * normally, so the caller still gets the catalogue it built, and the next getFrameList call
     * rebuilds again because the read fails.
     */
    private void saveFrameList(Context context, LayoutDefMain deft) {
        // MODE_PRIVATE replaces any existing file of this name. Try-with-resources closes the
        // object stream and then the file stream even when writeObject throws.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            // A single writeObject call; getFrameList reads it back with a single readObject, so
            // the file holds exactly one object.
            os.writeObject(deft);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the layout catalogue, reading the copy saved in the app's private file before
     * building a new one. setupFramList runs only when that read fails or the file is older than
     * the app's last install or update, as it may then hold an earlier build's resource ids. Its
     * category names are not seen anew until the file is gone, unreadable or outdated.
     */
    public LayoutDefMain getFrameList(Context context) {
        // Stays null through every failure path below. Null is the one signal that makes the code
        // after the try build and save a new catalogue.
        LayoutDefMain deft = null;
        // On the first run the file does not exist, openFileInput throws FileNotFoundException,
        // which is an IOException, and control drops straight to the rebuild.
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // A stream written by incompatible class definitions fails here with an IOException
            // such as InvalidClassException, which is caught below and also leads to a rebuild.
            deft = (LayoutDefMain) is.readObject();
            // Compares the file's modification time with the package's lastUpdateTime, both in
            // milliseconds. For example, a file written at 1000 and an update stamped at 2000
            // gives 1000 < 2000, so the object just read is thrown away. After the rewrite the
            // file's time is later than 2000, and later reads keep it.
            if (context.getFileStreamPath(FILE_NAME).lastModified()
                    < context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime) {
                // The check runs after readObject, so even a successful read is discarded when the
                // file is stale.
                deft = null;
            }
        } catch (IOException | ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // All three caught exception types end the same way: the trace is printed and deft
            // keeps whatever value it had, which is null unless the staleness check alone was
            // skipped.
            e.printStackTrace();
        }
        // Rebuilding covers a missing file, an unreadable or incompatible file, a stale file and a
        // failed package lookup.
        if (deft == null) {
            deft = setupFramList(context);
            // Saved before returning, so the next call can read it instead of building again. The
            // object saved here is the unfiltered one, because filtering happens afterwards in the
            // two-argument overload.
            saveFrameList(context, deft);
        }
        // Each call returns a new object graph, either freshly deserialized or freshly built, so
        // callers may change it without affecting the file or later calls.
        return deft;
    }

    /**
     * Returns the catalogue narrowed to layouts matching selectionCount. The full catalogue is
     * already on disk when filtering starts, so narrowing never shrinks the saved file.
     */
    public LayoutDefMain getFrameList(Context context, int selectionCount) {
        LayoutDefMain deft = getFrameList(context);
        // Filters only for counts 1 to 8. A value of 0, a negative or 9 and above returns the
        // whole catalogue unchanged. For 6, 7 or 8 no layout in setupFramList carries that count,
        // so the result has an empty category list.
        if (selectionCount > 0 && selectionCount < 9) {
            // Works in place on deft, replacing its lists rather than returning a new object.
            filterWithImageCount(deft, selectionCount);
        }
        return deft;
    }

    /**
     * Keeps, in each category, only the definitions whose framesCount equals selectionCount, and
     * drops categories left empty. For example, with 2 the first category's 15 definitions all
     * carry 1 and are removed, so it is dropped. Category two keeps all 10, and the pip and
     * magezine groups, which carry 1, are dropped, leaving one category.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int selectionCount) {
        // Builds a new list of categories rather than removing from the one being walked, so the
        // index loop below never skips an element.
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        // Walking in index order keeps the surviving categories in their original relative order.
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory category = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> definitions = category.layoutDefinitions;
            ArrayList<LayoutDefinition> definitionsNew = new ArrayList<>();
            for (int j = 0; j < definitions.size(); j++) {
                LayoutDefinition def = definitions.get(j);
                // An exact match on the stored count; the number of Frame entries in the list is
                // not consulted, which is why the two-entry pip and magezine layouts match a count
                // of 1.
                if (def.framesCount == selectionCount) {
                    definitionsNew.add(def);
                }
            }
            // Replaced even when the result is empty. A dropped category object therefore also
            // ends up with an empty list, but it is no longer reachable from layoutDefMain.
            category.layoutDefinitions = definitionsNew;
            // Only categories with at least one match survive. With 1 that is category one (15
            // layouts), pip (10) and magezine (10).
            if (definitionsNew.size() > 0) {
                categories.add(category);
            }
        }
        // Swapping in the new list is the last step, so layoutDefMain.categories is still the full
        // list while the loop reads it.
        layoutDefMain.categories = categories;
    }
}
