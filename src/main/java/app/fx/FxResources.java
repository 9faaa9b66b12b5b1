/*
 * Static lookup tables for effect categories, with no methods; readers pick an entry by category
 * position and, inside a category, by effect position. The four one-dimensional tables each have
 * eleven entries, so index i means the same category in all of them. The three two-dimensional
 * tables each have eleven rows, row 0 empty. For every category, the three rows have equal length,
 * so effect index j reads a filter icon, an effect icon and a name from the same slot. The class
 * is abstract and cannot be instantiated directly.
 */
package app.fx;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.PluralsRes;
import app.res2.StringRes;

/**
 * Static resource tables for the effect categories: labels, icons, codes and colors,
 * plus per-category filter icons, effect icons and effect names.
 */
@SuppressWarnings("ALL")
public abstract class FxResources {

    /**
     * String resource ids for the category labels, in the order that fixes category positions 0 to
     * 10 for every other table here. Entry i must stay aligned with categoryIconIds[i],
     * categoryCodes[i], categoryColorIds[i] and row i of the three two-dimensional tables;
     * inserting a label in only some tables shifts every later category. Example: position 6 pairs
     * StringRes.styleableLowerM with icon DrawableRes.drawableB1, code "D", color
     * ColorRes.colorLowerO and the nine-entry LUT3D rows. The arrays are public, static and not
     * final, so writing an element changes it for every reader.
     */
    public static int[] categoryTextIds = {
            StringRes.styleableLowerC0,
            StringRes.styleableLowerP,
            StringRes.styleableLowerX,
            StringRes.styleableLowerN,
            StringRes.styleableLowerQ,
            StringRes.styleableB,
            StringRes.styleableLowerM,
            StringRes.styleableLowerO,
            StringRes.styleableC,
            StringRes.styleableA,
            StringRes.styleableLowerZ
    };

    /**
     * Category icon ids, with the same length and order as categoryTextIds. Entry 0 is taken from
     * PluralsRes and entries 1 to 10 from DrawableRes; readers receive only the int and cannot
     * tell which class supplied it. Example: categoryIconIds[1] is DrawableRes.drawableF3, which
     * pairs with label StringRes.styleableLowerP, code "P" and the 21-entry portrait rows.
     * Reordering this array without the others would show one category's icon over another
     * category's label and effects.
     */
    public static int[] categoryIconIds = {
            PluralsRes.pluralsLowerE,
            DrawableRes.drawableF3,
            DrawableRes.drawableLowerZ4,
            DrawableRes.drawableX1,
            DrawableRes.drawableLowerJ3,
            DrawableRes.drawableLowerF4,
            DrawableRes.drawableB1,
            DrawableRes.drawableA2,
            DrawableRes.drawableY3,
            DrawableRes.drawableK2,
            DrawableRes.drawableLowerW
    };

    /**
     * One-letter codes, one per category in the same order, each matching the letter in the
     * comment that opens the same row of the tables below. Codes are not unique: positions 3 and 4
     * both hold "F", so a search by code finds position 3 and never 4; identify categories by
     * position. Example: categoryCodes[5] is "T", and row 5 of effectNames holds TRAVEL_1 to
     * TRAVEL_7.
     */
    public static String[] categoryCodes = {
            "O",
            "P",
            "V",
            "F",
            "F",
            "T",
            "D",
            "N",
            "S",
            "L",
            "B"
    };

    /**
     * Category color ids in the same order. The comma after the eleventh entry adds no element,
     * since Java allows a trailing comma in array initializers, so the length stays eleven and
     * matches the other tables. Example: categoryColorIds[2] is ColorRes.colorLowerD, for the "V"
     * category whose rows run from VINTAGE_1 to VINTAGE_10. Adding a category means adding one
     * entry here at the same index as the new label, icon and code.
     */
    public static int[] categoryColorIds = {
            ColorRes.colorLowerW,
            ColorRes.colorLowerS,
            ColorRes.colorD,
            ColorRes.colorLowerG,
            ColorRes.colorLowerF,
            ColorRes.colorLowerX,
            ColorRes.colorLowerO,
            ColorRes.colorLowerH,
            ColorRes.colorLowerV,
            ColorRes.colorLowerL,
            ColorRes.colorLowerA,
    };

    /**
     * Per category, the drawable ids of the filter icons, one row per category position. Row 0 is
     * empty, so any index into filterIconIds[0] throws ArrayIndexOutOfBoundsException. For
     * positions 1 to 10, the rows hold 21, 10, 12, 13, 7, 9, 8, 6, 9 and 11 entries (106 in all),
     * and effectIconIds and effectNames have the same lengths. Column j here is the same effect as
     * column j in those tables, named by the comment beside it. Example: filterIconIds[7][0] is
     * DrawableRes.drawableLowerF0, for LANDSCAPE_1.
     */
    public static int[][] filterIconIds = {
            {
             /* []  */
            },
            {
             /* P  */
            DrawableRes.drawableT0, /* PORTRAIT_1  */
            DrawableRes.drawableX0, /* PORTRAIT_2   */
            DrawableRes.drawableY0, /* PORTRAIT_4  */
            DrawableRes.drawableZ0, /* PORTRAIT_5  */
            DrawableRes.drawableLowerA1, /* PORTRAIT_6  */
            DrawableRes.drawableLowerB1, /* PORTRAIT_7  */
            DrawableRes.drawableLowerC1, /* PORTRAIT_8  */
            DrawableRes.drawableLowerD1, /* PORTRAIT_9  */
            DrawableRes.drawableJ0, /* PORTRAIT_10 */
            DrawableRes.drawableK0, /* PORTRAIT_11 */
            DrawableRes.drawableL0, /* PORTRAIT_12 */
            DrawableRes.drawableM0, /* PORTRAIT_13 */
            DrawableRes.drawableN0, /* PORTRAIT_14 */
            DrawableRes.drawableO0, /* PORTRAIT_15 */
            DrawableRes.drawableP0, /* PORTRAIT_16 */
            DrawableRes.drawableQ0, /* PORTRAIT_17 */
            DrawableRes.drawableR0, /* PORTRAIT_18 */
            DrawableRes.drawableS0, /* PORTRAIT_19 */
            DrawableRes.drawableU0, /* PORTRAIT_20 */
            DrawableRes.drawableV0, /* PORTRAIT_21 */
            DrawableRes.drawableW0, /* PORTRAIT_22 */
            },
            {
            /* V  */
            DrawableRes.drawableLowerS1, /* VINTAGE_1 */
            DrawableRes.drawableLowerT1, /* VINTAGE_2 */
            DrawableRes.drawableLowerU1, /* VINTAGE_3 */
            DrawableRes.drawableLowerV1, /* VINTAGE_4 */
            DrawableRes.drawableLowerW1, /* VINTAGE_5 */
            DrawableRes.drawableLowerX1, /* VINTAGE_6 */
            DrawableRes.drawableLowerY1, /* VINTAGE_7 */
            DrawableRes.drawableLowerZ1, /* VINTAGE_8 */
            DrawableRes.drawableA1, /* VINTAGE_9 */
            DrawableRes.drawableLowerR1, /* VINTAGE_10 */
            },
            {
          /* F  */
            DrawableRes.drawableW, /* FOOD_1 */
            DrawableRes.drawableX, /* FOOD_2 */
            DrawableRes.drawableY, /* FOOD_3 */
            DrawableRes.drawableZ, /* FOOD_4 */
            DrawableRes.drawableLowerA0, /* FOOD_5 */
            DrawableRes.drawableLowerB0, /* FOOD_6 */
            DrawableRes.drawableLowerC0, /* FOOD_7 */
            DrawableRes.drawableLowerD0, /* FOOD_8 */
            DrawableRes.drawableLowerE0, /* FOOD_9 */
            DrawableRes.drawableT, /* FOOD_10*/
            DrawableRes.drawableU, /* FOOD_11*/
            DrawableRes.drawableV, /* FOOD_12*/
            },
            {
          /* F  */
            DrawableRes.drawableA0, /* MOVIE_1 */
            DrawableRes.drawableB0, /* MOVIE_2 */
            DrawableRes.drawableC0, /* MOVIE_3 */
            DrawableRes.drawableD0, /* MOVIE_4 */
            DrawableRes.drawableE0, /* MOVIE_5 */
            DrawableRes.drawableF0, /* MOVIE_6 */
            DrawableRes.drawableG0, /* MOVIE_7 */
            DrawableRes.drawableH0, /* MOVIE_8 */
            DrawableRes.drawableI0, /* MOVIE_9 */
            DrawableRes.drawableLowerW0, /* MOVIE_10*/
            DrawableRes.drawableLowerX0, /* MOVIE_11*/
            DrawableRes.drawableLowerY0, /* MOVIE_12*/
            DrawableRes.drawableLowerZ0, /* MOVIE_13*/
            },
            {
          /* T  */
            DrawableRes.drawableLowerK1, /* TRAVEL_1 */
            DrawableRes.drawableLowerL1, /* TRAVEL_2 */
            DrawableRes.drawableLowerM1, /* TRAVEL_3 */
            DrawableRes.drawableLowerN1, /* TRAVEL_4 */
            DrawableRes.drawableLowerO1, /* TRAVEL_5 */
            DrawableRes.drawableLowerP1, /* TRAVEL_6 */
            DrawableRes.drawableLowerQ1, /* TRAVEL_7 */
            },
            {
          /* D  */
            DrawableRes.drawableP, /* LUT3D_PUNCH*/
            DrawableRes.drawableK, /* LUT3D_VINTAGE */
            DrawableRes.drawableO, /* LUT3D_BW */
            DrawableRes.drawableM, /* LUT3D_BLEACH*/
            DrawableRes.drawableL, /* LUT3D_INSTANT*/
            DrawableRes.drawableR, /* LUT3D_WASHOUT*/
            DrawableRes.drawableN, /* LUT3D_BLUECRUSH*/
            DrawableRes.drawableS, /* LUT3D_WASHOUT_COLOR*/
            DrawableRes.drawableQ, /* LUT3D_XPROCESS*/
            },
            {
          /* N  */
            DrawableRes.drawableLowerF0, /* LANDSCAPE_1 */
            DrawableRes.drawableLowerG0, /* LANDSCAPE_2 */
            DrawableRes.drawableLowerH0, /* LANDSCAPE_3 */
            DrawableRes.drawableLowerI0, /* LANDSCAPE_4 */
            DrawableRes.drawableLowerJ0, /* LANDSCAPE_5 */
            DrawableRes.drawableLowerK0, /* LANDSCAPE_6 */
            DrawableRes.drawableLowerL0, /* LANDSCAPE_7 */
            DrawableRes.drawableLowerM0, /* LANDSCAPE_8 */
            },
            {
          /* S  */
            DrawableRes.drawableLowerE1, /* SKY_1 */
            DrawableRes.drawableLowerF1, /* SKY_2 */
            DrawableRes.drawableLowerG1, /* SKY_3 */
            DrawableRes.drawableLowerH1, /* SKY_4 */
            DrawableRes.drawableLowerI1, /* SKY_5 */
            DrawableRes.drawableLowerJ1, /* SKY_6 */
            },
            {
          /* L  */
            DrawableRes.drawableLowerN0, /* LOMO_1 */
            DrawableRes.drawableLowerO0, /* LOMO_2 */
            DrawableRes.drawableLowerP0, /* LOMO_3 */
            DrawableRes.drawableLowerQ0, /* LOMO_4 */
            DrawableRes.drawableLowerR0, /* LOMO_5 */
            DrawableRes.drawableLowerS0, /* LOMO_6 */
            DrawableRes.drawableLowerT0, /* LOMO_7 */
            DrawableRes.drawableLowerU0, /* LOMO_8 */
            DrawableRes.drawableLowerV0, /* LOMO_9 */
            },
            {
          /* B  */
            DrawableRes.drawableLowerZ, /* BW_1 */
            DrawableRes.drawableA, /* BW_2 */
            DrawableRes.drawableB, /* BW_3 */
            DrawableRes.drawableC, /* BW_4 */
            DrawableRes.drawableD, /* BW_5 */
            DrawableRes.drawableE, /* BW_6 */
            DrawableRes.drawableF, /* BW_7 */
            DrawableRes.drawableG, /* BW_8 */
            DrawableRes.drawableH, /* BW_9 */
            DrawableRes.drawableLowerX, /* BW_10 */
            DrawableRes.drawableLowerY, /* BW_11 */
            }
    };

    /**
     * Per category, the drawable ids of the effect icons, laid out exactly like filterIconIds:
     * eleven rows, row 0 empty, the same row lengths and the same column order. Adding an effect
     * to a category means adding an entry at the same column in this row, in the filterIconIds row
     * and in the effectNames row; otherwise one table's column points at a different effect in
     * another. Example: effectIconIds[6][2] is DrawableRes.drawableG1, filterIconIds[6][2] is
     * DrawableRes.drawableO, and effectNames[6][2] is "LUT3D_BW".
     */
    public static int[][] effectIconIds = {
            {
             /* []  */
            },
            {/* P  */
            DrawableRes.drawableLowerK3, /* PORTRAIT_1  */
            DrawableRes.drawableLowerV3, /* PORTRAIT_2   */
            DrawableRes.drawableLowerZ3, /* PORTRAIT_4 */
            DrawableRes.drawableA3, /* PORTRAIT_5 */
            DrawableRes.drawableB3, /* PORTRAIT_6  */
            DrawableRes.drawableC3, /* PORTRAIT_7  */
            DrawableRes.drawableD3, /* PORTRAIT_8  */
            DrawableRes.drawableE3, /* PORTRAIT_9 */
            DrawableRes.drawableLowerL3, /* PORTRAIT_10  */
            DrawableRes.drawableLowerM3, /* PORTRAIT_11  */
            DrawableRes.drawableLowerN3, /* PORTRAIT_12 */
            DrawableRes.drawableLowerO3, /* PORTRAIT_13  */
            DrawableRes.drawableLowerP3, /* PORTRAIT_14 */
            DrawableRes.drawableLowerQ3, /* PORTRAIT_15 */
            DrawableRes.drawableLowerR3, /* PORTRAIT_16 */
            DrawableRes.drawableLowerS3, /* PORTRAIT_17 */
            DrawableRes.drawableLowerT3, /* PORTRAIT_18 */
            DrawableRes.drawableLowerU3, /* PORTRAIT_19 */
            DrawableRes.drawableLowerW3, /* PORTRAIT_20 */
            DrawableRes.drawableLowerX3, /* PORTRAIT_21 */
            DrawableRes.drawableLowerY3, /* PORTRAIT_22 */
            },

            {/* V  */
            DrawableRes.drawableLowerP4, /* VINTAGE_1 */
            DrawableRes.drawableLowerR4, /* VINTAGE_2 */
            DrawableRes.drawableLowerS4, /* VINTAGE_3 */
            DrawableRes.drawableLowerT4, /* VINTAGE_4 */
            DrawableRes.drawableLowerU4, /* VINTAGE_5 */
            DrawableRes.drawableLowerV4, /* VINTAGE_6 */
            DrawableRes.drawableLowerW4, /* VINTAGE_7 */
            DrawableRes.drawableLowerX4, /* VINTAGE_8 */
            DrawableRes.drawableLowerY4, /* VINTAGE_9 */
            DrawableRes.drawableLowerQ4, /* VINTAGE_10 */
            },

            {/* F  */
            DrawableRes.drawableL1, /* FOOD_1 */
            DrawableRes.drawableP1, /* FOOD_2 */
            DrawableRes.drawableQ1, /* FOOD_3 */
            DrawableRes.drawableR1, /* FOOD_4 */
            DrawableRes.drawableS1, /* FOOD_5 */
            DrawableRes.drawableT1, /* FOOD_6 */
            DrawableRes.drawableU1, /* FOOD_7 */
            DrawableRes.drawableV1, /* FOOD_8 */
            DrawableRes.drawableW1, /* FOOD_9 */
            DrawableRes.drawableM1, /* FOOD_10*/
            DrawableRes.drawableN1, /* FOOD_11*/
            DrawableRes.drawableO1, /* FOOD_12*/
            },

            {/* F  */
            DrawableRes.drawableW2, /* MOVIE_1 */
            DrawableRes.drawableLowerB3, /* MOVIE_2 */
            DrawableRes.drawableLowerC3, /* MOVIE_3 */
            DrawableRes.drawableLowerD3, /* MOVIE_4 */
            DrawableRes.drawableLowerE3, /* MOVIE_5 */
            DrawableRes.drawableLowerF3, /* MOVIE_6 */
            DrawableRes.drawableLowerG3, /* MOVIE_7 */
            DrawableRes.drawableLowerH3, /* MOVIE_8 */
            DrawableRes.drawableLowerI3, /* MOVIE_9 */
            DrawableRes.drawableX2, /* MOVIE_10*/
            DrawableRes.drawableY2, /* MOVIE_11*/
            DrawableRes.drawableZ2, /* MOVIE_12*/
            DrawableRes.drawableLowerA3, /* MOVIE_13*/
            },

            {/* T  */
            DrawableRes.drawableZ3, /* TRAVEL_1 */
            DrawableRes.drawableLowerA4, /* TRAVEL_2 */
            DrawableRes.drawableLowerA4, /* TRAVEL_3 */
            DrawableRes.drawableLowerB4, /* TRAVEL_4 */
            DrawableRes.drawableLowerC4, /* TRAVEL_5 */
            DrawableRes.drawableLowerD4, /* TRAVEL_6 */
            DrawableRes.drawableLowerE4, /* TRAVEL_7 */
            },
            {/* D  */
            DrawableRes.drawableH1, /* LUT3D_PUNCH*/
            DrawableRes.drawableC1, /* LUT3D_VINTAGE */
            DrawableRes.drawableG1, /* LUT3D_BW */
            DrawableRes.drawableE1, /* LUT3D_BLEACH*/
            DrawableRes.drawableD1, /* LUT3D_INSTANT*/
            DrawableRes.drawableJ1, /* LUT3D_WASHOUT*/
            DrawableRes.drawableF1, /* LUT3D_BLUECRUSH*/
            DrawableRes.drawableK1, /* LUT3D_WASHOUT_COLOR*/
            DrawableRes.drawableI1, /* LUT3D_XPROCESS*/
            },
            {/* N  */
            DrawableRes.drawableLowerS2, /* LANDSCAPE_1 */
            DrawableRes.drawableLowerT2, /* LANDSCAPE_2 */
            DrawableRes.drawableLowerU2, /* LANDSCAPE_3 */
            DrawableRes.drawableLowerV2, /* LANDSCAPE_4 */
            DrawableRes.drawableLowerW2, /* LANDSCAPE_5 */
            DrawableRes.drawableLowerX2, /* LANDSCAPE_6 */
            DrawableRes.drawableLowerY2, /* LANDSCAPE_7 */
            DrawableRes.drawableLowerZ2, /* LANDSCAPE_8 */
            },

            {/* S  */
            DrawableRes.drawableS3, /* SKY_1 */
            DrawableRes.drawableT3, /* SKY_2 */
            DrawableRes.drawableU3, /* SKY_3 */
            DrawableRes.drawableV3, /* SKY_4 */
            DrawableRes.drawableW3, /* SKY_5 */
            DrawableRes.drawableX3, /* SKY_6 */
            },
            {/* L  */
            DrawableRes.drawableB2, /* LOMO_1 */
            DrawableRes.drawableC2, /* LOMO_2 */
            DrawableRes.drawableD2, /* LOMO_3 */
            DrawableRes.drawableE2, /* LOMO_4 */
            DrawableRes.drawableF2, /* LOMO_5 */
            DrawableRes.drawableG2, /* LOMO_6 */
            DrawableRes.drawableH2, /* LOMO_7 */
            DrawableRes.drawableI2, /* LOMO_8 */
            DrawableRes.drawableJ2, /* LOMO_9 */
            },
            {/* B  */
            DrawableRes.drawableLowerL, /* BW_1 */
            DrawableRes.drawableLowerO, /* BW_2 */
            DrawableRes.drawableLowerP, /* BW_3 */
            DrawableRes.drawableLowerQ, /* BW_4 */
            DrawableRes.drawableLowerR, /* BW_5 */
            DrawableRes.drawableLowerS, /* BW_6 */
            DrawableRes.drawableLowerT, /* BW_7 */
            DrawableRes.drawableLowerU, /* BW_8 */
            DrawableRes.drawableLowerV, /* BW_9 */
            DrawableRes.drawableLowerM, /* BW_10 */
            DrawableRes.drawableLowerN, /* BW_11 */
            }
    };

    /**
     * Per category, the names of the effects, in the same rows and columns as the two icon tables.
     * The number inside a name is not its index: effectNames[1][2] is "PORTRAIT_4", and the row-6
     * names carry no number at all, so code must go from position to name through this table and
     * never rebuild an index from a name. Row 0 is empty like the other two tables, and each name
     * is a plain string that any reader can compare against effect names elsewhere.
     */
    public static String[][] effectNames = {
            {
             /* []  */
            },
            {/* P  */
            "PORTRAIT_1",
            "PORTRAIT_2",
            "PORTRAIT_4",
            "PORTRAIT_5",
            "PORTRAIT_6",
            "PORTRAIT_7",
            "PORTRAIT_8",
            "PORTRAIT_9",
            "PORTRAIT_10",
            "PORTRAIT_11",
            "PORTRAIT_12",
            "PORTRAIT_13",
            "PORTRAIT_14",
            "PORTRAIT_15",
            "PORTRAIT_16",
            "PORTRAIT_17",
            "PORTRAIT_18",
            "PORTRAIT_19",
            "PORTRAIT_20",
            "PORTRAIT_21",
            "PORTRAIT_22",
            },
            {/* V  */
            "VINTAGE_1",
            "VINTAGE_2",
            "VINTAGE_3",
            "VINTAGE_4",
            "VINTAGE_5",
            "VINTAGE_6",
            "VINTAGE_7",
            "VINTAGE_8",
            "VINTAGE_9",
            "VINTAGE_10",
            },
            {/* F  */
            "FOOD_1",
            "FOOD_2",
            "FOOD_3",
            "FOOD_4",
            "FOOD_5",
            "FOOD_6",
            "FOOD_7",
            "FOOD_8",
            "FOOD_9",
            "FOOD_10",
            "FOOD_11",
            "FOOD_12",
            },
            {/* F  */
            "MOVIE_1",
            "MOVIE_2",
            "MOVIE_3",
            "MOVIE_4",
            "MOVIE_5",
            "MOVIE_6",
            "MOVIE_7",
            "MOVIE_8",
            "MOVIE_9",
            "MOVIE_10",
            "MOVIE_11",
            "MOVIE_12",
            "MOVIE_13",
            },
            {/* T  */
            "TRAVEL_1",
            "TRAVEL_2",
            "TRAVEL_3",
            "TRAVEL_4",
            "TRAVEL_5",
            "TRAVEL_6",
            "TRAVEL_7",
            },
            {/* D  */
            "LUT3D_PUNCH",
            "LUT3D_VINTAGE",
            "LUT3D_BW",
            "LUT3D_BLEACH",
            "LUT3D_INSTANT",
            "LUT3D_WASHOUT",
            "LUT3D_BLUECRUSH",
            "LUT3D_WASHOUT_COLOR",
            "LUT3D_XPROCESS",
            },
            {/* N  */
            "LANDSCAPE_1",
            "LANDSCAPE_2",
            "LANDSCAPE_3",
            "LANDSCAPE_4",
            "LANDSCAPE_5",
            "LANDSCAPE_6",
            "LANDSCAPE_7",
            "LANDSCAPE_8",
            },
            {/* S  */
            "SKY_1",
            "SKY_2",
            "SKY_3",
            "SKY_4",
            "SKY_5",
            "SKY_6",
            },
            {/* L  */
            "LOMO_1",
            "LOMO_2",
            "LOMO_3",
            "LOMO_4",
            "LOMO_5",
            "LOMO_6",
            "LOMO_7",
            "LOMO_8",
            "LOMO_9",
            },
            {/* B  */
            "BW_1",
            "BW_2",
            "BW_3",
            "BW_4",
            "BW_5",
            "BW_6",
            "BW_7",
            "BW_8",
            "BW_9",
            "BW_10",
            "BW_11",
            }
    };


}
