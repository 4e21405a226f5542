/*
 * Holds shared lookup data only: 358 int fields whose values are zero-based positions from 0 up to
 * 66, followed by int arrays of id values that such positions are read from. No method here does
 * any work. A caller takes an array and a position and reads array[position], so a position means
 * something only against one array and must lie between 0 and that array's length minus one. Every
 * field is static and none is final, so each value is created once when the class is initialized
 * and belongs to the class. Any reassignment or array write is seen by every other reader.
 */
package app.resources;

// Styleable attribute id arrays and the attribute index constants used with them.
public final class ResourceIds {
    /**
     * A position value only selects a slot in the array it is read with. Equal values, such as the
     * 0 here and in attrIndex6, are not duplicates, and the same id can sit at different positions
     * in different arrays. Because the field is not final, it is not a constant expression: it
     * cannot be a switch case label or an annotation value. Other classes also read its current
     * value at run time rather than a copy fixed at compile time.
     */
    public static int attrIndex1 = 2;
    public static int attrIndex2 = 0;
    public static int attrIndex3 = 5;
    /**
     * Worked read: styleable1 has 29 elements and so accepts positions 0 through 28, and position
     * 18 there returns 2130969199. Against a two-element array such as styleable6, the same read
     * throws ArrayIndexOutOfBoundsException instead of returning a default.
     */
    public static int attrIndex4 = 18;
    /**
     * Position 27 needs an array of at least 28 elements; in styleable1 it reads 2130970090, the
     * next-to-last element.
     */
    public static int attrIndex5 = 27;
    public static int attrIndex6 = 0;
    public static int attrIndex7 = 1;
    public static int attrIndex8 = 6;
    public static int attrIndex9 = 19;
    public static int attrIndex10 = 28;
    public static int attrIndex11 = 1;
    public static int attrIndex12 = 0;
    public static int attrIndex13 = 7;
    public static int attrIndex14 = 0;
    public static int attrIndex15 = 20;
    /**
     * Position 29 needs an array of at least 30 elements, one more than styleable1 holds. A read
     * of styleable1 at this value would throw rather than wrap around or clamp.
     */
    public static int attrIndex16 = 29;
    public static int attrIndex17 = 3;
    public static int attrIndex18 = 1;
    public static int attrIndex19 = 8;
    public static int attrIndex20 = 1;
    public static int attrIndex21 = 21;
    /**
     * attrIndex5, attrIndex10, attrIndex16 and this field hold 27, 28, 29 and 30. The larger
     * positions in this list rise by one from field to field, and each needs a longer array than
     * the one before.
     */
    public static int attrIndex22 = 30;
    public static int attrIndex23 = 0;
    public static int attrIndex24 = 4;
    public static int attrIndex25 = 0;
    public static int attrIndex26 = 9;
    public static int attrIndex27 = 2;
    public static int attrIndex28 = 22;
    public static int attrIndex29 = 31;
    public static int attrIndex30 = 1;
    public static int attrIndex31 = 5;
    public static int attrIndex32 = 0;
    public static int attrIndex33 = 1;
    public static int attrIndex34 = 0;
    public static int attrIndex35 = 3;
    public static int attrIndex36 = 23;
    public static int attrIndex37 = 32;
    public static int attrIndex38 = 2;
    public static int attrIndex39 = 6;
    public static int attrIndex40 = 1;
    public static int attrIndex41 = 2;
    public static int attrIndex42 = 0;
    public static int attrIndex43 = 1;
    public static int attrIndex44 = 4;
    public static int attrIndex45 = 24;
    public static int attrIndex46 = 33;
    public static int attrIndex47 = 3;
    public static int attrIndex48 = 7;
    public static int attrIndex49 = 2;
    public static int attrIndex50 = 3;
    public static int attrIndex51 = 1;
    public static int attrIndex52 = 2;
    public static int attrIndex53 = 5;
    public static int attrIndex54 = 25;
    public static int attrIndex55 = 34;
    public static int attrIndex56 = 4;
    public static int attrIndex57 = 8;
    public static int attrIndex58 = 2;
    public static int attrIndex59 = 3;
    public static int attrIndex60 = 6;
    /**
     * Position 35 is past the end of any array with 35 or fewer elements, such as the 22-element
     * styleable17 or styleable23. Only the longer arrays, for instance styleable18 or
     * styleable125, can be read at it.
     */
    public static int attrIndex61 = 35;
    public static int attrIndex62 = 5;
    public static int attrIndex63 = 9;
    public static int attrIndex64 = 3;
    public static int attrIndex65 = 4;
    public static int attrIndex66 = 7;
    public static int attrIndex67 = 0;
    public static int attrIndex68 = 36;
    public static int attrIndex69 = 6;
    public static int attrIndex70 = 10;
    public static int attrIndex71 = 0;
    public static int attrIndex72 = 4;
    public static int attrIndex73 = 5;
    public static int attrIndex74 = 8;
    public static int attrIndex75 = 1;
    public static int attrIndex76 = 37;
    public static int attrIndex77 = 7;
    public static int attrIndex78 = 11;
    public static int attrIndex79 = 1;
    public static int attrIndex80 = 5;
    public static int attrIndex81 = 6;
    public static int attrIndex82 = 9;
    public static int attrIndex83 = 2;
    public static int attrIndex84 = 38;
    public static int attrIndex85 = 8;
    public static int attrIndex86 = 12;
    public static int attrIndex87 = 2;
    public static int attrIndex88 = 6;
    public static int attrIndex89 = 7;
    public static int attrIndex90 = 3;
    public static int attrIndex91 = 39;
    public static int attrIndex92 = 9;
    public static int attrIndex93 = 13;
    public static int attrIndex94 = 7;
    public static int attrIndex95 = 8;
    public static int attrIndex96 = 4;
    public static int attrIndex97 = 40;
    public static int attrIndex98 = 10;
    public static int attrIndex99 = 14;
    public static int attrIndex100 = 0;
    public static int attrIndex101 = 11;
    public static int attrIndex102 = 9;
    public static int attrIndex103 = 5;
    public static int attrIndex104 = 41;
    public static int attrIndex105 = 11;
    public static int attrIndex106 = 15;
    public static int attrIndex107 = 1;
    public static int attrIndex108 = 12;
    public static int attrIndex109 = 10;
    public static int attrIndex110 = 6;
    public static int attrIndex111 = 42;
    public static int attrIndex112 = 16;
    public static int attrIndex113 = 2;
    public static int attrIndex114 = 11;
    public static int attrIndex115 = 0;
    public static int attrIndex116 = 7;
    public static int attrIndex117 = 43;
    public static int attrIndex118 = 1;
    public static int attrIndex119 = 17;
    public static int attrIndex120 = 3;
    public static int attrIndex121 = 0;
    public static int attrIndex122 = 12;
    public static int attrIndex123 = 1;
    public static int attrIndex124 = 8;
    public static int attrIndex125 = 44;
    public static int attrIndex126 = 2;
    public static int attrIndex127 = 18;
    public static int attrIndex128 = 4;
    public static int attrIndex129 = 1;
    public static int attrIndex130 = 13;
    public static int attrIndex131 = 2;
    public static int attrIndex132 = 9;
    public static int attrIndex133 = 45;
    public static int attrIndex134 = 3;
    public static int attrIndex135 = 19;
    public static int attrIndex136 = 5;
    public static int attrIndex137 = 2;
    public static int attrIndex138 = 14;
    public static int attrIndex139 = 3;
    public static int attrIndex140 = 10;
    public static int attrIndex141 = 46;
    public static int attrIndex142 = 4;
    public static int attrIndex143 = 20;
    public static int attrIndex144 = 6;
    public static int attrIndex145 = 15;
    public static int attrIndex146 = 4;
    public static int attrIndex147 = 12;
    public static int attrIndex148 = 47;
    public static int attrIndex149 = 5;
    public static int attrIndex150 = 21;
    public static int attrIndex151 = 7;
    public static int attrIndex152 = 16;
    public static int attrIndex153 = 5;
    public static int attrIndex154 = 14;
    public static int attrIndex155 = 48;
    public static int attrIndex156 = 6;
    public static int attrIndex157 = 22;
    public static int attrIndex158 = 8;
    public static int attrIndex159 = 0;
    public static int attrIndex160 = 17;
    public static int attrIndex161 = 6;
    public static int attrIndex162 = 49;
    public static int attrIndex163 = 7;
    public static int attrIndex164 = 23;
    public static int attrIndex165 = 0;
    public static int attrIndex166 = 9;
    public static int attrIndex167 = 1;
    public static int attrIndex168 = 18;
    public static int attrIndex169 = 7;
    /**
     * Position 0 is valid for every array here except the empty styleable4. It is the only value
     * that can be read from the single-element arrays such as styleable2 or styleable134.
     */
    public static int attrIndex170 = 0;
    public static int attrIndex171 = 50;
    public static int attrIndex172 = 8;
    public static int attrIndex173 = 24;
    public static int attrIndex174 = 1;
    public static int attrIndex175 = 10;
    public static int attrIndex176 = 19;
    public static int attrIndex177 = 51;
    public static int attrIndex178 = 25;
    public static int attrIndex179 = 11;
    public static int attrIndex180 = 0;
    public static int attrIndex181 = 20;
    public static int attrIndex182 = 0;
    public static int attrIndex183 = 52;
    public static int attrIndex184 = 26;
    public static int attrIndex185 = 12;
    public static int attrIndex186 = 1;
    public static int attrIndex187 = 21;
    public static int attrIndex188 = 1;
    public static int attrIndex189 = 53;
    public static int attrIndex190 = 27;
    public static int attrIndex191 = 0;
    public static int attrIndex192 = 13;
    public static int attrIndex193 = 22;
    public static int attrIndex194 = 2;
    public static int attrIndex195 = 54;
    public static int attrIndex196 = 0;
    public static int attrIndex197 = 28;
    public static int attrIndex198 = 14;
    public static int attrIndex199 = 0;
    public static int attrIndex200 = 23;
    public static int attrIndex201 = 3;
    public static int attrIndex202 = 55;
    public static int attrIndex203 = 1;
    public static int attrIndex204 = 29;
    public static int attrIndex205 = 0;
    public static int attrIndex206 = 15;
    public static int attrIndex207 = 1;
    public static int attrIndex208 = 24;
    public static int attrIndex209 = 4;
    public static int attrIndex210 = 56;
    public static int attrIndex211 = 2;
    public static int attrIndex212 = 30;
    /**
     * Position 59 needs at least 60 elements, which only the longest arrays here provide, for
     * instance styleable18 with 127 ids and styleable125 with 67.
     */
    public static int attrIndex213 = 1;
    public static int attrIndex214 = 16;
    public static int attrIndex215 = 2;
    public static int attrIndex216 = 25;
    public static int attrIndex217 = 5;
    public static int attrIndex218 = 59;
    public static int attrIndex219 = 3;
    public static int attrIndex220 = 31;
    public static int attrIndex221 = 19;
    public static int attrIndex222 = 26;
    public static int attrIndex223 = 0;
    public static int attrIndex224 = 6;
    public static int attrIndex225 = 60;
    public static int attrIndex226 = 4;
    public static int attrIndex227 = 32;
    public static int attrIndex228 = 20;
    public static int attrIndex229 = 0;
    public static int attrIndex230 = 27;
    public static int attrIndex231 = 7;
    public static int attrIndex232 = 61;
    public static int attrIndex233 = 5;
    public static int attrIndex234 = 33;
    public static int attrIndex235 = 1;
    public static int attrIndex236 = 30;
    public static int attrIndex237 = 8;
    public static int attrIndex238 = 62;
    public static int attrIndex239 = 6;
    public static int attrIndex240 = 34;
    public static int attrIndex241 = 0;
    public static int attrIndex242 = 0;
    public static int attrIndex243 = 2;
    public static int attrIndex244 = 31;
    public static int attrIndex245 = 0;
    public static int attrIndex246 = 9;
    public static int attrIndex247 = 63;
    public static int attrIndex248 = 7;
    public static int attrIndex249 = 35;
    public static int attrIndex250 = 1;
    public static int attrIndex251 = 1;
    public static int attrIndex252 = 32;
    public static int attrIndex253 = 1;
    public static int attrIndex254 = 10;
    public static int attrIndex255 = 64;
    public static int attrIndex256 = 8;
    public static int attrIndex257 = 36;
    public static int attrIndex258 = 2;
    public static int attrIndex259 = 2;
    public static int attrIndex260 = 0;
    public static int attrIndex261 = 33;
    public static int attrIndex262 = 2;
    public static int attrIndex263 = 11;
    public static int attrIndex264 = 65;
    public static int attrIndex265 = 0;
    public static int attrIndex266 = 9;
    public static int attrIndex267 = 37;
    public static int attrIndex268 = 1;
    public static int attrIndex269 = 34;
    public static int attrIndex270 = 3;
    public static int attrIndex271 = 12;
    /**
     * 66 is the largest position held by any of these fields. It is the last slot of a 67-element
     * array such as styleable125, where it reads 2130969940; in a 66-element array it would
     * already be out of range.
     */
    public static int attrIndex272 = 66;
    public static int attrIndex273 = 1;
    public static int attrIndex274 = 10;
    public static int attrIndex275 = 39;
    public static int attrIndex276 = 1;
    public static int attrIndex277 = 4;
    public static int attrIndex278 = 13;
    public static int attrIndex279 = 2;
    public static int attrIndex280 = 11;
    public static int attrIndex281 = 40;
    public static int attrIndex282 = 2;
    public static int attrIndex283 = 0;
    public static int attrIndex284 = 5;
    public static int attrIndex285 = 14;
    public static int attrIndex286 = 0;
    public static int attrIndex287 = 3;
    public static int attrIndex288 = 12;
    public static int attrIndex289 = 41;
    public static int attrIndex290 = 3;
    public static int attrIndex291 = 1;
    public static int attrIndex292 = 6;
    public static int attrIndex293 = 15;
    public static int attrIndex294 = 1;
    public static int attrIndex295 = 4;
    public static int attrIndex296 = 13;
    public static int attrIndex297 = 4;
    public static int attrIndex298 = 2;
    public static int attrIndex299 = 7;
    public static int attrIndex300 = 16;
    public static int attrIndex301 = 2;
    public static int attrIndex302 = 5;
    public static int attrIndex303 = 14;
    public static int attrIndex304 = 0;
    public static int attrIndex305 = 6;
    public static int attrIndex306 = 3;
    public static int attrIndex307 = 8;
    public static int attrIndex308 = 17;
    public static int attrIndex309 = 6;
    public static int attrIndex310 = 15;
    public static int attrIndex311 = 1;
    public static int attrIndex312 = 7;
    public static int attrIndex313 = 4;
    public static int attrIndex314 = 9;
    public static int attrIndex315 = 18;
    public static int attrIndex316 = 7;
    public static int attrIndex317 = 16;
    public static int attrIndex318 = 2;
    public static int attrIndex319 = 8;
    public static int attrIndex320 = 0;
    public static int attrIndex321 = 10;
    public static int attrIndex322 = 19;
    public static int attrIndex323 = 17;
    public static int attrIndex324 = 3;
    public static int attrIndex325 = 9;
    public static int attrIndex326 = 11;
    public static int attrIndex327 = 20;
    public static int attrIndex328 = 18;
    public static int attrIndex329 = 4;
    public static int attrIndex330 = 12;
    public static int attrIndex331 = 21;
    public static int attrIndex332 = 0;
    public static int attrIndex333 = 19;
    public static int attrIndex334 = 5;
    public static int attrIndex335 = 0;
    public static int attrIndex336 = 13;
    public static int attrIndex337 = 22;
    public static int attrIndex338 = 1;
    public static int attrIndex339 = 20;
    public static int attrIndex340 = 6;
    public static int attrIndex341 = 1;
    public static int attrIndex342 = 14;
    public static int attrIndex343 = 23;
    public static int attrIndex344 = 2;
    public static int attrIndex345 = 2;
    public static int attrIndex346 = 0;
    public static int attrIndex347 = 15;
    public static int attrIndex348 = 24;
    public static int attrIndex349 = 0;
    public static int attrIndex350 = 3;
    public static int attrIndex351 = 16;
    public static int attrIndex352 = 25;
    public static int attrIndex353 = 3;
    public static int attrIndex354 = 1;
    public static int attrIndex355 = 4;
    public static int attrIndex356 = 0;
    public static int attrIndex357 = 17;
    public static int attrIndex358 = 26;
    /**
     * 29 ids in ascending order. A caller that locates an id with Arrays.binarySearch relies on
     * that order, and an id inserted out of place would make such searches miss. Position 12 holds
     * 2130968979, the same id that is the only element of styleable43. The array object is shared:
     * writing an element changes it for every reader, and reassigning the field swaps it for all
     * of them.
     */
    public static int[] styleable1 = {
            2130968653, 2130968660, 2130968661, 2130968869, 2130968870, 
            2130968871, 2130968872, 2130968873, 2130968874, 2130968912, 
            2130968941, 2130968942, 2130968979, 2130969097, 2130969104, 
            2130969110, 2130969111, 2130969178, 2130969199, 2130969261, 
            2130969402, 2130969693, 2130969760, 2130969783, 2130969784, 
            2130969933, 2130969937, 2130970090, 2130970103
    };
    /**
     * One element, so 0 is its only valid position. 16842931 is also the first element of
     * styleable40, styleable65 and styleable96, where it likewise sits at position 0.
     */
    public static int[] styleable2 = {
            16842931
    };
    /**
     * Single id 16843071. The same id is at position 0 in styleable25 but at position 3 in
     * styleable125, after three smaller ids there.
     */
    public static int[] styleable3 = {
            16843071
    };
    /**
     * Empty: its length is 0, a loop over it runs zero times, and any indexed read, even at
     * position 0, throws ArrayIndexOutOfBoundsException. It is still a non-null array, so reading
     * its length does not throw.
     */
    public static int[] styleable4 = {
    };
    /**
     * Six ids, five of which also occur in styleable1; only 2130968806 does not. Shared ids do not
     * keep their slots: 2130968660 is position 1 in both arrays, but 2130969937 is position 4 here
     * and position 26 in styleable1. Positions therefore cannot be carried from one array to the
     * other.
     */
    public static int[] styleable5 = {
            2130968653, 2130968660, 2130968806, 2130969097, 2130969937, 
            2130970103
    };
    /**
     * Two ids, so positions 0 and 1 are the only valid reads.
     */
    public static int[] styleable6 = {
            2130969006, 2130969205
    };
    /**
     * Eight ids: one value below 2130000000 first, then seven larger ones, which keeps the whole
     * array ascending.
     */
    public static int[] styleable7 = {
            16842994, 2130968714, 2130968715, 2130969390, 2130969391, 
            2130969688, 2130969878, 2130969882
    };
    /**
     * Holds the same six ids in the same order as styleable116, yet the two fields are separate
     * array objects. == between them is false and Arrays.equals is true, and a write to one leaves
     * the other unchanged.
     */
    public static int[] styleable8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 
            16843533
    };
    /**
     * 16843161 is at position 1 here, position 0 in styleable10, and the sole element of
     * styleable117.
     */
    public static int[] styleable9 = {
            16842960, 16843161
    };
    public static int[] styleable10 = {
            16843161, 16843849, 16843850, 16843851
    };
    public static int[] styleable11 = {
            16842964, 16843919, 16844096, 2130968979, 2130969007, 
            2130969380, 2130969381, 2130969922
    };
    public static int[] styleable12 = {
            2130969916, 2130969917, 2130969919, 2130969920
    };
    /**
     * Three adjacent ids, 2130969374 to 2130969376, so the valid positions are 0, 1 and 2.
     */
    public static int[] styleable13 = {
            2130969374, 2130969375, 2130969376
    };
    public static int[] styleable14 = {
            16843033, 2130969905, 2130970088, 2130970089
    };
    public static int[] styleable15 = {
            16843074, 2130970083, 2130970084, 2130970085
    };
    public static int[] styleable16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 
            16843666, 16843667
    };
    /**
     * 22 ids, valid positions 0 through 21. 16842804 at position 0 also starts styleable16,
     * styleable26, styleable81, styleable126 and styleable128.
     */
    public static int[] styleable17 = {
            16842804, 2130968647, 2130968648, 2130968649, 2130968650, 
            2130968651, 2130968958, 2130968959, 2130968960, 2130968961, 
            2130968963, 2130968964, 2130968965, 2130968966, 2130968983, 
            2130969038, 2130969073, 2130969082, 2130969289, 2130969383, 
            2130969997, 2130970059
    };
    /**
     * The longest array here, with 127 ids in ascending order. It is one of the few that can be
     * read at the larger positions listed above, such as 59 or 66.
     */
    public static int[] styleable18 = {
            16842839, 16842926, 2130968580, 2130968581, 2130968582, 
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 
            2130968609, 2130968610, 2130968611, 2130968612, 2130968617, 
            2130968620, 2130968621, 2130968622, 2130968623, 2130968646, 
            2130968689, 2130968707, 2130968708, 2130968709, 2130968710, 
            2130968711, 2130968717, 2130968718, 2130968753, 2130968763, 
            2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 
            2130968826, 2130968827, 2130968844, 2130968846, 2130968857, 
            2130968884, 2130968932, 2130968937, 2130968938, 2130968947, 
            2130968952, 2130968970, 2130968971, 2130968975, 2130968976, 
            2130968978, 2130969110, 2130969192, 2130969386, 2130969387, 
            2130969388, 2130969389, 2130969392, 2130969393, 2130969394, 
            2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 
            2130969400, 2130969729, 2130969730, 2130969731, 2130969759, 
            2130969761, 2130969791, 2130969794, 2130969795, 2130969796, 
            2130969828, 2130969833, 2130969835, 2130969836, 2130969893, 
            2130969894, 2130969959, 2130970023, 2130970025, 2130970026, 
            2130970027, 2130970029, 2130970030, 2130970031, 2130970032, 
            2130970047, 2130970048, 2130970105, 2130970106, 2130970108, 
            2130970109, 2130970151, 2130970167, 2130970168, 2130970169, 
            2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 
            2130970175, 2130970176
    };
    /**
     * 12 ids, so valid positions run from 0 through 11.
     */
    public static int[] styleable19 = {
            2130968654, 2130968664, 2130968665, 2130968667, 2130968668, 
            2130968669, 2130969112, 2130969113, 2130969588, 2130969707, 
            2130970149, 2130970150
    };
    public static int[] styleable20 = {
            16843065, 2130969102, 2130969200, 2130969633, 2130969867, 
            2130969869, 2130970117, 2130970120, 2130970122
    };
    /**
     * 12 ids. 2130969722, 2130969724 and 2130969725 close this array at positions 9 to 11, and
     * they also appear in styleable23 and styleable57 at other positions.
     */
    public static int[] styleable21 = {
            2130968662, 2130968979, 2130969024, 2130969025, 2130969026, 
            2130969027, 2130969028, 2130969105, 2130969692, 2130969722, 
            2130969724, 2130969725
    };
    public static int[] styleable22 = {
            16843072, 2130969255
    };
    /**
     * 22 ids that contain all seven ids of styleable57 as one contiguous run at positions 13 to
     * 19. For example, 2130969722 is position 16 here but position 3 in styleable57, so a position
     * has to be read with its own array.
     */
    public static int[] styleable23 = {
            16843039, 16843040, 16843840, 2130968662, 2130968676, 
            2130968677, 2130968678, 2130968679, 2130968680, 2130968682, 
            2130968683, 2130968684, 2130969091, 2130969545, 2130969546, 
            2130969547, 2130969722, 2130969724, 2130969725, 2130969728, 
            2130969840, 2130969843
    };
    /**
     * Single id, so only position 0 is valid.
     */
    public static int[] styleable24 = {
            2130968629
    };
    /**
     * 13 ids. Its last five, from 2130968875 to 2130968881, all also occur in styleable110, which
     * additionally holds 2130968877 and 2130968880.
     */
    public static int[] styleable25 = {
            16843071, 16843072, 2130968729, 2130968730, 2130968731, 
            2130968733, 2130968734, 2130968735, 2130968875, 2130968876, 
            2130968878, 2130968879, 2130968881
    };
    public static int[] styleable26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 
            16843087, 16843237, 2130968756, 2130968757, 2130968761, 
            2130968762, 2130968764, 2130968765, 2130968766, 2130968768, 
            2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 
            2130968774, 2130968779, 2130968780, 2130968781, 2130968783, 
            2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 
            2130968804, 2130968805, 2130968994, 2130969103, 2130969179, 
            2130969184, 2130969813, 2130969840, 2130969843, 2130969874, 
            2130970049, 2130970064
    };
    /**
     * Seven ids. 2130969837 and 2130969885 also occur in styleable72, at positions 1 and 2 there
     * and at positions 4 and 6 here.
     */
    public static int[] styleable27 = {
            2130968755, 2130968775, 2130968776, 2130968777, 2130969837, 
            2130969883, 2130969885
    };
    public static int[] styleable28 = {
            2130969201, 2130969203, 2130969204
    };
    public static int[] styleable29 = {
            2130968795, 2130968798
    };
    public static int[] styleable30 = {
            2130968796, 2130969576, 2130969838
    };
    /**
     * 23 ids, valid positions 0 through 22.
     */
    public static int[] styleable31 = {
            2130968811, 2130968812, 2130968813, 2130968882, 2130969009, 
            2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 
            2130969015, 2130969016, 2130969023, 2130969084, 2130969593, 
            2130969822, 2130969824, 2130969923, 2130970090, 2130970092, 
            2130970093, 2130970100, 2130970104
    };
    public static int[] styleable32 = {
            2130969304, 2130969305
    };
    public static int[] styleable33 = {
            16843173, 16843551, 16844359, 2130968630, 2130969285
    };
    public static int[] styleable34 = {
            16843015, 2130968712, 2130968719, 2130968720
    };
    /**
     * One of four long arrays, with styleable36, styleable38 and styleable63, that share a run of
     * ids from 2130969306 upward. The runs differ: styleable38 lacks 2130969324 and styleable63
     * lacks 2130969340, both of which are present here. Each missing id moves every later shared
     * id one position earlier, so a position valid in one of these arrays names a different id in
     * another.
     */
    public static int[] styleable35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 
            16842999, 16843000, 16843001, 16843002, 16843039, 
            16843040, 16843071, 16843072, 16843551, 16843552, 
            16843553, 16843554, 16843555, 16843556, 16843557, 
            16843558, 16843559, 16843560, 16843701, 16843702, 
            16843770, 16843840, 2130968635, 2130968636, 2130968671, 
            2130968672, 2130968673, 2130968748, 2130968864, 2130968865, 
            2130968957, 2130969053, 2130969054, 2130969055, 2130969056, 
            2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 
            2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 
            2130969068, 2130969069, 2130969070, 2130969071, 
            2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 
            2130969351, 2130969353, 2130969354, 2130969358, 2130969359, 
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 
            2130969367, 2130969378, 2130969668, 2130969669, 2130969737, 
            2130969746, 2130969752, 2130969785, 2130969786, 2130969787, 
            2130970125, 2130970127, 2130970129, 2130970157
    };
    /**
     * Shares the long run with styleable35 but begins with a different set of smaller ids. Even
     * ids common to both arrays therefore sit at different positions.
     */
    public static int[] styleable36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 
            16842969, 16842972, 16842996, 16842997, 16842998, 
            16842999, 16843000, 16843001, 16843002, 16843039, 
            16843040, 16843071, 16843072, 16843699, 16843700, 
            16843701, 16843702, 16843840, 16844091, 16844092, 
            2130968671, 2130968672, 2130968673, 2130968748, 2130968787, 
            2130968788, 2130968789, 2130968790, 2130968791, 2130968861, 
            2130968864, 2130968865, 2130969053, 2130969054, 2130969055, 
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 
            2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 
            2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 
            2130969297, 2130969306, 2130969307, 2130969308, 2130969309, 
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 
            2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 
            2130969350, 2130969351, 2130969353, 2130969354, 2130969358, 
            2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 
            2130969364, 2130969367, 2130969372, 2130969378
    };
    public static int[] styleable37 = {
            2130968867, 2130969751
    };
    /**
     * Besides lacking 2130969324, this array also skips 2130969347, which styleable35 and
     * styleable36 both contain.
     */
    public static int[] styleable38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 
            16842999, 16843000, 16843001, 16843002, 16843039, 
            16843040, 16843071, 16843072, 16843189, 16843190, 
            16843551, 16843552, 16843553, 16843554, 16843555, 
            16843556, 16843557, 16843558, 16843559, 16843560, 
            16843701, 16843702, 16843770, 16843840, 2130968576, 
            2130968635, 2130968636, 2130968671, 2130968672, 2130968673, 2130968748, 
            2130968864, 2130968865, 2130968930, 2130968957, 2130969053, 
            2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 
            2130969064, 2130969065, 2130969067, 2130969068, 2130969069, 
            2130969070, 2130969071, 2130969306, 2130969307, 2130969308, 
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 
            2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 
            2130969345, 2130969346, 2130969348, 2130969349, 2130969350, 
            2130969351, 2130969353, 2130969354, 2130969358, 2130969359, 
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 
            2130969367, 2130969378, 2130969668, 2130969669, 2130969737, 
            2130969746, 2130969752, 2130969787, 2130970127, 2130970129
    };
    public static int[] styleable39 = {
            2130969284, 2130969921
    };
    /**
     * Seven ids, beginning with 16842931, the sole element of styleable2.
     */
    public static int[] styleable40 = {
            16842931, 2130969301, 2130969302, 2130969303, 2130969352, 
            2130969365, 2130969366
    };
    public static int[] styleable41 = {
            2130968644, 2130968906, 2130968907, 2130968908, 2130968909, 
            2130968910, 2130968911, 2130968913, 2130968914, 2130968915, 
            2130969628
    };
    public static int[] styleable42 = {
            2130968642, 2130968643, 2130968670, 2130968819, 2130968962, 
            2130969090, 2130969892, 2130970071
    };
    /**
     * Single id 2130968979. It also appears in styleable1, styleable11, styleable21, styleable44,
     * styleable46, styleable71, styleable94, styleable96 and styleable113, never at position 0 in
     * any of them.
     */
    public static int[] styleable43 = {
            2130968979
    };
    public static int[] styleable44 = {
            2130968810, 2130968979, 2130969017, 2130969103, 2130969874, 
            2130969879
    };
    public static int[] styleable45 = {
            2130968674, 2130968675
    };
    public static int[] styleable46 = {
            16842766, 2130968662, 2130968663, 2130968688, 2130968979, 
            2130968994, 2130969029, 2130969030, 2130969103, 2130969114, 
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 
            2130969219, 2130969220, 2130969591, 2130969781, 2130969813, 
            2130969840, 2130969843, 2130969874, 2130970145
    };
    /**
     * Holds only 2130968674, the first of the two ids in styleable45.
     */
    public static int[] styleable47 = {
            2130968674
    };
    public static int[] styleable48 = {
            2130969272, 2130969384
    };
    public static int[] styleable49 = {
            2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 
            2130969079, 2130969080
    };
    /**
     * Ten ids: five values below 16844200 followed by five larger ones, in ascending order.
     */
    public static int[] styleable50 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 
            2130969072, 2130969081, 2130969082, 2130969083, 2130970134
    };
    public static int[] styleable51 = {
            16843017, 16843264, 2130969086
    };
    public static int[] styleable52 = {
            16842755, 16842960, 16842961
    };
    /**
     * Equal to styleable52 without its middle id 16842960, so 16842961 is position 1 here and
     * position 2 in styleable52.
     */
    public static int[] styleable53 = {
            16842755, 16842961
    };
    /**
     * 12 ids, all below 16844100, valid positions 0 through 11.
     */
    public static int[] styleable54 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 
            16843172, 16843265, 16843275, 16844048, 16844049, 
            16844050, 16844051
    };
    public static int[] styleable55 = {
            16843173, 16844052
    };
    public static int[] styleable56 = {
            2130968632, 2130968685, 2130968706, 2130968883, 
            2130968903, 2130969193, 2130969194, 2130969195, 2130969196, 
            2130969720, 2130969815, 2130969816, 2130969818, 2130970159
    };
    /**
     * Seven ids; position 6 reads its last id, 2130969728.
     */
    public static int[] styleable57 = {
            2130969545, 2130969546, 2130969547, 2130969722, 2130969724, 
            2130969725, 2130969728
    };
    /**
     * 19 ids, whose first ten, 16843551 to 16843560, are consecutive values. Positions 1 to 11
     * here hold the same ids as positions 0 to 10 of styleable129.
     */
    public static int[] styleable58 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 
            16843556, 16843557, 16843558, 16843559, 16843560, 
            16843770, 16843840, 2130968905, 2130969089, 2130969668, 
            2130969670, 2130970125, 2130970127, 2130970129
    };
    /**
     * 21 ids that match styleable61 in their first sixteen and differ only at the tail. This array
     * ends with 2130970161 to 2130970165 and styleable61 ends with 2130970160 to 2130970164, so
     * 2130970161 is position 16 here and position 17 there.
     */
    public static int[] styleable59 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 
            16843558, 16843559, 16843560, 16843770, 16843840, 
            2130968905, 2130969089, 2130969668, 2130969670, 2130970127, 
            2130970129, 2130970161, 2130970162, 2130970163, 2130970164, 
            2130970165
    };
    public static int[] styleable60 = {
            2130968905, 2130968957, 2130969089, 2130969282, 2130969670, 
            2130969737, 2130969739, 2130969740, 2130969741, 2130969742, 
            2130969886, 2130970127
    };
    public static int[] styleable61 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 
            16843558, 16843559, 16843560, 16843770, 16843840, 
            2130968905, 2130969089, 2130969668, 2130969670, 2130970127, 
            2130970129, 2130970160, 2130970161, 2130970162, 2130970163, 
            2130970164
    };
    public static int[] styleable62 = {
            2130969089, 2130969670, 2130969672, 2130969673, 2130969709, 
            2130969711, 2130969712, 2130970131, 2130970132, 2130970133, 
            2130970153, 2130970154, 2130970155
    };
    /**
     * Part of the shared long run, without 2130969340. After the run it ends with four more ids,
     * the last being 2130969637.
     */
    public static int[] styleable63 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 
            16843001, 16843002, 16843701, 16843702, 2130968671, 
            2130968672, 2130968673, 2130968748, 2130968864, 2130968865, 
            2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 
            2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 
            2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 
            2130969351, 2130969353, 2130969354, 2130969358, 2130969359, 2130969360, 
            2130969361, 2130969362, 2130969363, 2130969364, 2130969367, 2130969378, 
            2130969589, 2130969595, 2130969632, 2130969637
    };
    public static int[] styleable64 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 
            2130968942, 2130968950, 2130969625, 2130969873
    };
    public static int[] styleable65 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static int[] styleable66 = {
            2130969198, 2130969202
    };
    public static int[] styleable67 = {
            16843436, 16843437
    };
    /**
     * Four consecutive ids, 2130968655 to 2130968658.
     */
    public static int[] styleable68 = {
            2130968655, 2130968656, 2130968657, 2130968658
    };
    /**
     * Six consecutive ids, 2130969548 to 2130969553, valid positions 0 through 5.
     */
    public static int[] styleable69 = {
            2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 
            2130969553
    };
    public static int[] styleable70 = {
            16843296, 2130969880, 2130969881
    };
    /**
     * 21 ids. 16843191 to 16843194 sit at positions 1 to 4 here and at positions 0 to 3 in
     * styleable74.
     */
    public static int[] styleable71 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 
            16843237, 2130968662, 2130968663, 2130968891, 2130968979, 
            2130969178, 2130969180, 2130969181, 2130969182, 2130969185, 
            2130969186, 2130969813, 2130969840, 2130969843, 2130969925, 
            2130969926
    };
    public static int[] styleable72 = {
            2130968754, 2130969837, 2130969885
    };
    public static int[] styleable73 = {
            16843277, 2130968918, 2130968919, 2130968920, 2130968921, 
            2130969699, 2130969793, 2130970177, 2130970178, 2130970179
    };
    /**
     * Ten ids, valid positions 0 through 9.
     */
    public static int[] styleable74 = {
            16843191, 16843192, 16843193, 16843194, 2130969253, 
            2130969265, 2130969266, 2130969273, 2130969274, 2130969278
    };
    public static int[] styleable75 = {
            16843237, 2130968732, 2130968756, 2130968758, 2130968759, 
            2130968760, 2130968761, 2130969813, 2130969840, 2130969843, 
            2130969918, 2130969925, 2130969926
    };
    /**
     * Three ids. styleable78 is this array without its middle id, so 2130970146 is position 2
     * here, position 1 there, and position 0 in styleable120.
     */
    public static int[] styleable76 = {
            2130968719, 2130968747, 2130970146
    };
    public static int[] styleable77 = {
            2130968943, 2130968948, 2130968949, 2130968951, 2130969290
    };
    public static int[] styleable78 = {
            2130968719, 2130970146
    };
    /**
     * The pair 2130969840 and 2130969843 also occurs in styleable23, styleable26, styleable46,
     * styleable71, styleable75, styleable96, styleable110 and styleable125.
     */
    public static int[] styleable79 = {
            2130969840, 2130969843
    };
    public static int[] styleable80 = {
            16843958, 16844159, 2130969383
    };
    /**
     * Differs from styleable80 only at position 0 (16842804 here, 16843958 there); positions 1 and
     * 2 read the same ids in both.
     */
    public static int[] styleable81 = {
            16842804, 16844159, 2130969383
    };
    public static int[] styleable82 = {
            2130968797, 2130969283
    };
    public static int[] styleable83 = {
            2130969403, 2130969405, 2130969692, 2130969934, 2130970091
    };
    public static int[] styleable84 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 
            16843232
    };
    /**
     * 23 ids, valid positions 0 through 22.
     */
    public static int[] styleable85 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 
            16843230, 16843231, 16843233, 16843234, 16843235, 
            16843236, 16843237, 16843375, 2130968593, 2130968613, 
            2130968615, 2130968631, 2130968868, 2130969185, 2130969186, 
            2130969708, 2130969868, 2130970111
    };
    public static int[] styleable86 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 
            16843056, 16843057, 2130969780, 2130969927
    };
    /**
     * Six consecutive ids, 2130969638 to 2130969643.
     */
    public static int[] styleable87 = {
            2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 
            2130969643
    };
    public static int[] styleable88 = {
            2130968635, 2130968636, 2130968957, 2130969667, 
            2130969669, 2130969737, 2130969785, 2130969786, 2130969787, 
            2130970127
    };
    public static int[] styleable89 = {
            2130969710, 2130969713
    };
    public static int[] styleable90 = {
            2130968639, 2130968904, 2130969297, 2130969645, 2130969668, 
            2130969875
    };
    public static int[] styleable91 = {
            2130968922, 2130969298
    };
    public static int[] styleable92 = {
            2130969993, 2130969994, 2130969995
    };
    public static int[] styleable93 = {
            16843093, 16843097, 16843173, 2130969544, 2130969840
    };
    /**
     * 14 ids, valid positions 0 through 13.
     */
    public static int[] styleable94 = {
            2130968662, 2130968979, 2130969251, 2130969252, 
            2130969257, 2130969258, 2130969262, 2130969263, 2130969264, 
            2130969276, 2130969277, 2130969278, 2130969288, 2130969626
    };
    public static int[] styleable95 = {
            2130969096, 2130969260, 2130969627, 2130969722, 2130969728
    };
    /**
     * 35 ids, valid positions 0 through 34; 16842931 is at position 0 and 16842964 at position 1.
     */
    public static int[] styleable96 = {
            16842931, 16842964, 16842973, 16843039, 2130968691, 
            2130968948, 2130968949, 2130968968, 2130968979, 2130969096, 
            2130969252, 2130969254, 2130969256, 2130969257, 2130969258, 
            2130969259, 2130969264, 2130969265, 2130969266, 2130969267, 
            2130969268, 2130969269, 2130969270, 2130969271, 2130969275, 
            2130969278, 2130969279, 2130969626, 2130969840, 2130969843, 
            2130969928, 2130969929, 2130969930, 2130969931, 2130970112
    };
    public static int[] styleable97 = {
            2130968794, 2130969991
    };
    /**
     * 19 ids, valid positions 0 through 18.
     */
    public static int[] styleable98 = {
            2130968645, 2130968953, 2130968955, 2130968956, 
            2130969382, 2130969585, 2130969594, 2130969674, 2130969697, 
            2130969715, 2130969814, 2130969900, 2130969901, 2130969902, 
            2130969903, 2130969904, 2130970113, 2130970114, 2130970115
    };
    public static int[] styleable99 = {
            16843126, 16843465, 2130969719
    };
    public static int[] styleable100 = {
            2130969915
    };
    public static int[] styleable101 = {
            16842972, 16843551, 2130969340, 2130969668, 
            2130970157
    };
    public static int[] styleable102 = {
            2130969576
    };
    public static int[] styleable103 = {
            2130969634, 2130970148
    };
    public static int[] styleable104 = {
            2130969721, 2130969727
    };
    /**
     * 12 ids; 16842948 at position 0 is also the only element of styleable134.
     */
    public static int[] styleable105 = {
            16842948, 16842987, 16842993, 2130969031, 2130969032, 
            2130969033, 2130969034, 2130969035, 2130969299, 2130969811, 
            2130969891, 2130969906
    };
    public static int[] styleable106 = {
            2130969207
    };
    public static int[] styleable107 = {
            2130968681
    };
    /**
     * 17 ids, valid positions 0 through 16.
     */
    public static int[] styleable108 = {
            16842970, 16843039, 16843296, 16843364, 2130968799, 
            2130968860, 2130968924, 2130969092, 2130969187, 2130969296, 
            2130969788, 2130969789, 2130969826, 2130969827, 2130969932, 
            2130969941, 2130970158
    };
    public static int[] styleable109 = {
            2130968886, 2130968887, 2130968888, 2130968889, 
            2130968890, 2130968892, 2130968893, 2130968894, 2130968895, 
            2130968896
    };
    /**
     * 11 ids: the seven from 2130968875 to 2130968881, then four that styleable75 also ends with.
     */
    public static int[] styleable110 = {
            2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 
            2130968880, 2130968881, 2130969840, 2130969843, 2130969925, 
            2130969926
    };
    /**
     * 22 ids, valid positions 0 through 21.
     */
    public static int[] styleable111 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 
            2130969094, 2130969095, 2130969286, 2130969287, 2130970072, 
            2130970073, 2130970074, 2130970075, 2130970076, 2130970080, 
            2130970081, 2130970082, 2130970086, 2130970117, 2130970118, 
            2130970119, 2130970121
    };
    public static int[] styleable112 = {
            2130969888, 2130969889, 2130969890
    };
    /**
     * Eight ids; 2130968662 and 2130968663 sit at positions 4 and 5 here.
     */
    public static int[] styleable113 = {
            16843039, 2130968614, 2130968637, 2130968659, 2130968662, 2130968663, 2130968979, 2130969586
    };
    public static int[] styleable114 = {
            16842930, 16843126, 16843131, 16843362, 2130969760
    };
    public static int[] styleable115 = {
            16842960, 2130968866
    };
    /**
     * Equal in content to styleable8 but a separate object. An edit to either array's initializer
     * or elements leaves the other as it was.
     */
    public static int[] styleable116 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Single id 16843161, also the last id of styleable9.
     */
    public static int[] styleable117 = {
            16843161
    };
    public static int[] styleable118 = {
            2130968925
    };
    public static int[] styleable119 = {
            16843044, 16843045, 16843074, 2130969877, 2130969899, 
            2130969955, 2130969956, 2130969960, 2130970077, 2130970078, 
            2130970079, 2130970116, 2130970123, 2130970124
    };
    public static int[] styleable120 = {
            2130970146
    };
    public static int[] styleable121 = {
            16842754, 16842994, 16843087
    };
    /**
     * 26 ids ascending from 2130969963 with two gaps, since 2130969985 and 2130969987 are absent.
     * Up to 2130969984 at position 21, the position equals the value minus 2130969963. After the
     * gaps, 2130969990 sits at position 25, not 27.
     */
    public static int[] styleable122 = {
            2130969963, 2130969964, 2130969965, 2130969966, 
            2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 
            2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 
            2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 
            2130969982, 2130969983, 2130969984, 2130969986, 2130969988, 
            2130969989, 2130969990
    };
    /**
     * 16 ids, valid positions 0 through 15.
     */
    public static int[] styleable123 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 
            16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 
            16844165, 2130969073, 2130969082, 2130969997, 2130970059
    };
    public static int[] styleable124 = {
            2130970054
    };
    /**
     * 67 ids, so positions 0 through 66 are valid. The last, 2130969940 at position 66, is reached
     * by the largest position value above.
     */
    public static int[] styleable125 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 
            16843095, 16843098, 2130968695, 2130968696, 2130968697, 
            2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 
            2130968703, 2130968704, 2130968705, 2130968897, 2130968898, 
            2130968899, 2130968900, 2130968901, 2130968902, 2130968986, 
            2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 
            2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 
            2130969003, 2130969004, 2130969008, 2130969098, 2130969099, 
            2130969100, 2130969101, 2130969106, 2130969107, 2130969108, 
            2130969109, 2130969732, 2130969733, 2130969734, 2130969735, 
            2130969736, 2130969748, 2130969749, 2130969750, 2130969777, 
            2130969778, 2130969779, 2130969840, 2130969843, 2130969909, 
            2130969910, 2130969911, 2130969912, 2130969913, 2130969938, 
            2130969939, 2130969940
    };
    public static int[] styleable126 = {
            16842804, 2130968992, 2130968993
    };
    /**
     * 30 ids. Six consecutive ids, 2130968869 to 2130968874, sit at positions 5 to 10 here and at
     * positions 3 to 8 in styleable1.
     */
    public static int[] styleable127 = {
            16842927, 16843072, 2130968713, 2130968807, 2130968808, 
            2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 
            2130968874, 2130969402, 2130969404, 2130969587, 2130969626, 
            2130969690, 2130969691, 2130969760, 2130969933, 2130969935, 2130969936,
            2130970090, 2130970094, 2130970095, 2130970096, 
            2130970097, 2130970098, 2130970099, 2130970101, 2130970102
    };
    public static int[] styleable128 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662
    };
    /**
     * 12 ids; positions 0 to 10 match positions 1 to 11 of styleable58, and position 11 holds
     * 2130970125.
     */
    public static int[] styleable129 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970125
    };
    /**
     * 11 ids, valid positions 0 through 10.
     */
    public static int[] styleable130 = {
            16842960, 2130968652, 2130968862, 2130968863, 
            2130968973, 2130969298, 2130969665, 2130969737, 2130969907, 
            2130970126, 2130970128
    };
    /**
     * Five ids. 2130968866 at position 0 is also the last id of styleable115.
     */
    public static int[] styleable131 = {
            2130968866, 2130969806, 2130969807, 2130969808, 2130969809
    };
    public static int[] styleable132 = {
            16842752, 16842970, 2130969723, 2130969726, 2130970069
    };
    /**
     * Three ids. 2130968662 and 2130968663 also appear together in styleable46, styleable71 and
     * styleable113.
     */
    public static int[] styleable133 = {
            16842964, 2130968662, 2130968663
    };
    /**
     * Single id 16842948. It is position 0 in styleable35, styleable36, styleable38, styleable63
     * and styleable105, and position 1 in styleable64.
     */
    public static int[] styleable134 = {
            16842948
    };
    /**
     * Three ids. 16842960 is also position 0 of styleable9, styleable115 and styleable130, and
     * position 1 of styleable52 and styleable84.
     */
    public static int[] styleable135 = {
            16842960, 16842994, 16842995
    };
}
