/*
 * Holds SQL text for a question bank stored in web_note, filtered by kemu, by chapter ids from the
 * chapter table, and by per-user rows in test_remove, test_collect and test_do. Most fields are
 * four-entry arrays, one per kemu value 1 or 4, and a caller picks the entry by index; in most of
 * them the fourth entry swaps the chapter filter for LicenseType 'DEF'. Many entries are fragments
 * that begin with a join, WHERE, AND or a closing parenthesis, so they only become statements once
 * appended to a matching prefix. Tokens written as {$name$} are not SQL and must be replaced with
 * text before anything runs.
 */
package com.quameto.xueche.db;

/**
 * Holds only static fields, with no methods or state changed at run time, so nothing needs an
 * instance. Fields without a modifier are visible only inside com.quameto.xueche.db. The public
 * ones can be read from any package. The arrays are mostly not final, and even a final array's
 * elements can be reassigned, so every reader shares whatever text is stored in them.
 */
public class SQL {

	/**
	 * 根据章节查询
	 */
	public static final String SQL_CHAPTER_ONE = "select * from web_note where strtype_l in (select mid  from chapter where  fid=1 and   kemu=1) and kemu =1";
	/**
	 * Same shape as the kemu 1 query above, with both the chapter subquery and the outer filter
	 * set to 4. It returns every web_note column for rows whose strtype_l equals the mid of a
	 * chapter with fid 1 in that kemu. The two kemu conditions must be changed together; changing
	 * only one would match chapter ids of one kemu against questions of another.
	 */
	public static final String SQL_CHAPTER_FOUR = "select *  from web_note where strtype_l in (select mid  from chapter where  fid=1 and   kemu=4) and kemu =4";
	/**
	 * Same rows as SQL_CHAPTER_ONE but ordered by id, so stepping through the result gives a
	 * repeatable sequence. Without ORDER BY, SQLite makes no promise about row order, and two runs
	 * could differ.
	 */
	public static final String SQL_QUESTION_BY_CHAPTER = "select * from web_note where strtype_l in (select mid  from chapter where  fid =1 and   kemu=1) and kemu =1 order by id";

	/**
	 * 章节标题
	 */
	final static String sqlChapterTitle1[] = {
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$} ", // 1
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4,6) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 1
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4,5) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 1
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and LicenseType='DEF'   group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 1

	};

	/**
	 * Each entry lists chapters with a count. It joins chapter to a derived table b, which groups
	 * web_note rows by strTppe cast to int and counts those whose id is absent from test_remove
	 * for the given car and kemu. For example, a chapter with mid 3 holding 50 questions, 5 of
	 * them removed, yields without_remove_counts 45. A chapter left with no remaining questions
	 * has no group in b, so the inner join drops it from the list. {$kemu_type$} appears three
	 * times and every occurrence must receive the same value. For kemu 4 the first three entries
	 * are identical, so indexes 0 to 2 return the same list.
	 */
	final static String sqlChapterTitle4[] = {
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 4
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 4
			" select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 4
			"select chapter.*,b.without_remove_counts from chapter,  (select cast(strTppe as int) as chapterid,count(1) as without_remove_counts from web_note  where id not in (select test_id from test_remove where  test_remove.car_type ={$car_type$}  and   test_remove.kemu_type = {$kemu_type$}  ) and kemu ={$kemu_type$} and LicenseType='DEF'   group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu= {$kemu_type$}", // 4

	};

	/**
	 * Suffixes for a chapter count query: each starts with ") and" and closes two parentheses
	 * before "b where". The prefix must therefore leave exactly two open, the id subquery and the
	 * derived table. The kemu value is literal here rather than a token, so these entries only
	 * serve kemu 1. Entries 0 to 2 differ only in the set of strTppe values grouped, for example 1
	 * to 4 plus 6 at index 1. Index 3 groups every LicenseType 'DEF' row whatever its strTppe.
	 */
	final static String sqlChapterError1[] = {
			" ) and kemu =1  and cast(strTppe as int) in(1,2,3,4) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and  kemu =1  and cast(strTppe as int) in(1,2,3,4,6) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4,5) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and kemu =1  and  LicenseType ='DEF'   group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=1 ", };

	/**
	 * Kemu 4 counterpart of sqlChapterError1, with the same two-parenthesis closing rule. The
	 * first three entries carry the same text, grouping strTppe 1 to 7, so any index from 0 to 2
	 * produces identical SQL. Only index 3 changes the filter, to LicenseType 'DEF'.
	 */
	final static String sqlChapterError4[] = {
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  LicenseType ='DEF'   group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ", };

	/**
	 * Same two-parenthesis suffix shape as the error suffixes, and apart from spacing the text
	 * equals sqlChapterError1 entry for entry. The strTppe lists are copied literally across these
	 * families rather than shared. Editing one family's list therefore leaves the others' counts
	 * built from the old list.
	 */
	final static String sqlChapterCollect1[] = {
			" ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4,6) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4,5) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			" ) and kemu =1  and LicenseType ='DEF'  group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=1  ", };

	/**
	 * Kemu 4 suffixes with the same shape and the same three identical leading entries as
	 * sqlChapterError4. Index 3 filters on LicenseType 'DEF' instead of strTppe values.
	 */
	final static String sqlChapterCollect4[] = {
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			" ) and kemu =4  and  LicenseType ='DEF'   group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4  ", };

	/**
	 * Two-parenthesis suffixes again, matching sqlChapterError1 except for leading spaces. Spaces
	 * before the ")" are harmless because SQL ignores whitespace between tokens. The
	 * index-to-filter mapping is unchanged: strTppe 1–4, 1–4 plus 6, 1–4 plus 5, then LicenseType
	 * 'DEF'.
	 */
	final static String sqlRemove1[] = {
			"   ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			"   ) and  kemu =1  and cast(strTppe as int) in(1,2,3,4,6) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			"   ) and kemu =1  and  cast(strTppe as int) in(1,2,3,4,5) group by cast(strTppe as int)) b where b.chapterid=chapter.id and chapter.kemu=1 ",
			"   ) and kemu =1  and  LicenseType ='DEF'  group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=1 ", };

	/**
	 * Kemu 4 version of sqlRemove1. Indexes 0 to 2 are identical, grouping strTppe 1 to 7. Index 3
	 * groups the LicenseType 'DEF' rows.
	 */
	final static String sqlRemove4[] = {
			"   ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			"   ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			"   ) and kemu =4  and  cast(strTppe as int) in(1,2,3,4,5,6,7) group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ",
			"   ) and kemu =4  and  LicenseType ='DEF'  group by cast(strTppe as int)) b where b.chapterid=chapter.mid and chapter.kemu=4 ", };

	/**
	 * 章节顺序练习
	 */
	static String sqlOrder1[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id  {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1) and web_note.kemu =1  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  order by web_note.id ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id   {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}) order by web_note.id  ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id  {$collect_kemu_type_where$}  where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and   kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}) order by web_note.id ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id  {$collect_kemu_type_where$}  where  web_note.kemu =1  and LicenseType ='DEF'   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   order by web_note.id  ", // 1

	};
	/**
	 * Fragments that start with a LEFT JOIN, so the prefix must end with a FROM naming web_note,
	 * and they walk the questions in id order. The LEFT JOIN keeps a question even when it has no
	 * collect row; the collect columns are then NULL. {$collect_kemu_type_where$} lands inside the
	 * ON clause, so conditions put there only limit which collect rows attach, while the same
	 * condition in WHERE would drop questions. An empty {$remove_kemu_type_where$} leaves a bare
	 * "select test_id from test_remove", excluding every removed id of any kemu.
	 */
	static String sqlOrder4[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id   {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  order by web_note.id ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id   {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}) order by web_note.id ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id  {$collect_kemu_type_where$}  where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and  kemu=4) and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}) order by web_note.id ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id  {$collect_kemu_type_where$}  where  web_note.kemu =4  and LicenseType ='DEF'   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   order by web_note.id ", // 4

	};

	/**
	 * Complete statements returning only ID. They use the same chapter, kemu and removal filters
	 * as the sqlOrder entry at the same index but without the collect join. Ordering by id keeps
	 * the positions aligned with sqlOrder's id ordering. Index 3 replaces the chapter subquery
	 * with LicenseType 'DEF'.
	 */
	static String sqlOrderCount1[] = {
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1)  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   and kemu =1 order by id", // 1
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1)   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  and kemu =1 order by id", // 1
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and   kemu=1)   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  and kemu =1 order by id", // 1
			"select ID from web_note where  kemu =1   and LicenseType ='DEF'    and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   order by id", // 1

	};

	/**
	 * Kemu 4 id lists; indexes 0 to 2 share the same filter of chapters with fid 1 to 7. Index 3
	 * filters on LicenseType 'DEF' like the other kemu 4 arrays.
	 */
	static String sqlOrderCount4[] = {
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  and kemu =4 order by id", // 4
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   and kemu =4 order by id", // 4
			"select ID from web_note where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   and kemu =4 order by id", // 4
			"select ID from web_note where  kemu =4     and LicenseType ='DEF'   and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})   order by id", // 4

	};

	/**
	 * Complete statements for kemu 0 rows, each index matching one exact LicenseType value. Rows
	 * marked removed through {$remove_kemu_type_where$} are skipped. Indexes 0 to 2 sort by
	 * ascending id, while index 3 sorts descending, so its first row has the highest id.
	 */
	static String sqlOrderzgz[] = {
			"select * from web_note where kemu =0  and  LicenseType ='ZC' and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) order by id", // 0
			"select * from web_note where kemu =0  and  LicenseType ='ZB' and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  order by id", // 0
			"select * from web_note where kemu =0  and  LicenseType ='ZA' and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) order by id", // 0
			"select * from web_note  where kemu=0 and licensetype='ZABCDJ'   and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) order by id desc", // 0

	};

	/**
	 * 易错题
	 */
	static String sqlFallibility_bestanswerids1 = "2600265,2600278,2711748,2600209,2600256,2600328,2600249,2600897,2711769,2600101,2711784,2600305,2600833,2600881,2600143,2600023,2600486,2600087,2600817,2600253,2600102,2600254,2600246,2600814,2600214,2600210,2600088,2600084,2711786,2600122,2600605,2600537,2600152,2600602,2600212,2711731,2600069,2711740,2711733,2711770,2600223,2600820,2600573,2600156,2600448,2600186,2600499,2600872,2600532,2711779,2711737,2711764,2600310,2600340,2600418,2600856,2711767,2711777,2600014,2600882,2600810,2600426,2600822,2600089,2600899,2600139,2600424,2600879,2600541,2711780,2600103,2600813,2600153,2600855,2600509,2600251,2600606,2600293,2600890,2600821,2600862,2600547,2600873,2600481,2600348,2600548,2711763,2600721,2711727,2600185,2844034,2844031,2844020,2844041,2844059,2844099,2844058,2844042,2844061,2844060";
	/**
	 * Comma-separated literals spliced verbatim into IN (...) clauses below, so each list must
	 * stay plain integers with no trailing comma. Because the field is not final it is not a
	 * compile-time constant. The arrays that use it copy its text once during class
	 * initialisation, and reassigning the list later leaves them unchanged. It must also stay
	 * declared above those arrays, since Java rejects a static initialiser that reads a later
	 * static field by simple name.
	 */
	static String sqlFallibility_bestanswerids4 = "2601468,2601472,2601778,2601757,2601624,2601745,2602134,2601491,2601506,2601814,2601742,2602008,2601790,2711884,2602064,2601765,2601797,2602034,2601695,2601771,2601686,2601616,2602097,2601982,2601849,2601569,2601785,2601709,2601802,2601825,2601571,2602120,2601704,2601669,2601843,2601761,2601826,2602032,2601528,2601466,2601885,2601467,2602023,2602072,2601665,2601789,2601823,2601672,2601599,2601470,2601827,2601502,2602113,2711864,2601735,2602063,2601769,2601697,2601768,2601884,2601602,2711804,2602125,2601923,2602152,2601509,2601465,2711802,2602143,2602151,2602104,2601469,2601660,2601794,2601568,2601515,2601740,2601968,2601841,2601787,2601760,2601682,2601684,2601850,2601839,2601776,2601858,2602038,2601485,2601505,2844108,2844104,2844113,2844118,2844175,2844110,2844120,2844121,2844193,2844158";

	/**
	 * Collect-joined fragments, like sqlOrder1, that keep kemu 1 questions whose bestanswerid is
	 * in the list above. Entries 0 to 2 differ only in spacing. Index 3 uses its own inline id
	 * list instead of the shared one and references id without the web_note prefix, so the prefix
	 * must not join another table that also has an id column. None of the entries ends in ORDER
	 * BY, so the row order is SQLite's choice.
	 */
	static String sqlFallibility1[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where bestanswerid in ("
					+ sqlFallibility_bestanswerids1
					+ ") and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove {$remove_kemu_type_where$} ) ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id   {$collect_kemu_type_where$}  where bestanswerid in ("
					+ sqlFallibility_bestanswerids1
					+ ") and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where bestanswerid in ("
					+ sqlFallibility_bestanswerids1
					+ ") and web_note.kemu =1  and web_note.id not  in (select test_id from test_remove {$remove_kemu_type_where$} ) ", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where  web_note.kemu =1  and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) and "
					+ "  bestanswerid in (2601203,2601221,2601222,2601189,2601236,2601218,2601220,2601225,2601065,2601190,2601194,2601418,2601070,"
					+ "2601116,2601406,2601067,2601191,2601259,2601223,2601214,2601152,2601256,2601118,2601144,2601445,2601443,2601421,2601100,2601325,"
					+ "2601119,2601069,2601147,2601071,2601456,2601265,2601407,2601101,2601084,2601149,2601464)  ", // 1

	};

	/**
	 * Kemu 4 counterpart built from sqlFallibility_bestanswerids4, with index 3 again carrying its
	 * own inline list. The same declaration-order rule holds: this array must stay below the list
	 * it concatenates. Editing the shared list changes indexes 0 to 2 at once.
	 */
	static String sqlFallibility4[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where bestanswerid in ("
					+ sqlFallibility_bestanswerids4
					+ ") and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}  ) ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where bestanswerid in ("
					+ sqlFallibility_bestanswerids4
					+ ") and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where bestanswerid in ("
					+ sqlFallibility_bestanswerids4
					+ ") and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) ", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where  web_note.kemu =4   and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) "
					+ "and bestanswerid in (2602322,2602310,2602349,2602169,2602229,2602311,2602195,2602211,2602277,2602325,2602182,2602194,"
					+ "2602178,2602364,2602347,2602266,2602274,2602278,2602304,2602313) ", // 4

	};

	/**
	 * 随机练习
	 */
	static String sqlRandom1[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove {$remove_kemu_type_where$} ) order by isright  desc ,  RANDOM()", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id   {$collect_kemu_type_where$}  where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  order by isright  desc ,  RANDOM()", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and   kemu=1) and web_note.kemu =1  and web_note.id not  in (select test_id from test_remove {$remove_kemu_type_where$} ) order by isright  desc ,  RANDOM()", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where  web_note.kemu =1  and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )   and LicenseType ='DEF'   order by isright  desc ,  RANDOM()", // 1
	};
	/**
	 * Random-order fragments with the same joins and filters as sqlOrder. Rows are sorted first by
	 * isright descending and then by SQLite's RANDOM(), so larger isright values always come first
	 * and only rows with equal isright are shuffled. Under DESC, SQLite places NULL values last.
	 * RANDOM() is SQLite-specific, so this text would need changing for another engine. A new
	 * shuffle is drawn on every execution.
	 */
	static String sqlRandom4[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}  ) order by  isright  desc , RANDOM()", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  order by isright  desc ,  RANDOM()", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) order by isright  desc , RANDOM()", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$} where  web_note.kemu =4   and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) and LicenseType ='DEF'  order by isright  desc ,  RANDOM()", // 4
	};

	/**
	 * Complete statements returning only id for kemu 0. Each index uses the same LicenseType value
	 * as the matching sqlOrderzgz entry, so a caller can fetch full rows separately. ORDER BY
	 * RANDOM() gives a fresh order on each run.
	 */
	static String sqlRandomzgz[] = {
			"select id from web_note where kemu =0  and  LicenseType ='ZC'  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )  order by RANDOM()", // 0
			"select id from web_note where kemu =0  and  LicenseType ='ZB'  and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  order by RANDOM()", // 0
			"select id from web_note where kemu =0  and  LicenseType ='ZA'   and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} ) order by RANDOM()", // 0
			"select id from web_note  where kemu=0 and licensetype='ZABCDJ'   and id not  in (select test_id from test_remove  {$remove_kemu_type_where$} )  order by RANDOM()", // 0
	};

	/**
	 * 查询未做题
	 */
	static String sqlNeverDo1[] = {
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1)  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )   and web_note.kemu =1 ",
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1)  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )   and web_note.kemu =1 ",
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and   kemu=1)  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )   and web_note.kemu =1 ",
			" where  kemu =1  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )    and LicenseType ='DEF' ", };
	/**
	 * Fragments starting with " where", so the prefix must end at a FROM with no WHERE of its own;
	 * a second WHERE would be a syntax error. They filter by chapter, kemu and removal without any
	 * done-history check. The unqualified id and kemu need a prefix in which only one table has
	 * those columns, or SQLite reports them as ambiguous.
	 */
	static String sqlNeverDo4[] = {
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )   and web_note.kemu =4",
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )   and web_note.kemu =4",
			" where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4)   and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )  and web_note.kemu =4 ",
			" where  kemu =4  and id not  in (select test_id from test_remove   {$remove_kemu_type_where$} )    and LicenseType ='DEF'  ", };

	/**
	 * 专项练习标题
	 */
	static String sqlSpecialTitle1[] = {
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1) and web_note.kemu =1  and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})   ", // 1
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  ", // 1
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and  kemu=1) and web_note.kemu =1 and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  ", // 1
			"   and  web_note.kemu =1  and LicenseType ='DEF'     and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$}) ", };

	/**
	 * Fragments starting with "and", so they must follow a prefix that already has a WHERE
	 * condition. Columns are qualified as web_note, so the prefix must expose that name. Indexes 0
	 * to 2 of this kemu 4 array are the same.
	 */
	static String sqlSpecialTitle4[] = {
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4 and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})   ", // 4
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  ", // 4
			"   and strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and  kemu=4) and web_note.kemu =4  and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  ", // 4
			"   and  web_note.kemu =4  and LicenseType ='DEF'    and web_note.id not  in (select test_id from test_remove  {$remove_kemu_type_where$})  ", // 4
	};

	/**
	 * 专项练习
	 */
	static String sqlSpecial1[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$}   where strtype_l in (select mid  from chapter where  fid in(1,2,3,4) and   kemu=1) and web_note.kemu =1 and moretypes like '%", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id     {$collect_kemu_type_where$}  where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,6) and   kemu=1) and web_note.kemu =1  and moretypes like '%", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id      {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5) and   kemu=1) and web_note.kemu =1  and moretypes like '%", // 1
			"   left join test_collect on test_collect.[test_id]=web_note.id     {$collect_kemu_type_where$}  where  web_note.kemu =1  and LicenseType ='DEF' and  moretypes like '%", // 1
	};

	/**
	 * Each entry ends inside an open literal, "moretypes like '%", so the caller must append the
	 * match text, a closing "%'" and any remaining clauses. For example, appending "5%'" gives
	 * "moretypes like '%5%'", which matches any moretypes containing 5, including 15 or 25. The
	 * appended text must not contain a single quote, which would end the literal early. These
	 * fragments add no removal filter.
	 */
	static String sqlSpecial4[] = {
			"   left join test_collect on test_collect.[test_id]=web_note.id      {$collect_kemu_type_where$} where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and moretypes like '%", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$}   where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and moretypes like '%", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id    {$collect_kemu_type_where$}   where strtype_l in (select mid  from chapter where  fid in(1,2,3,4,5,6,7) and   kemu=4) and web_note.kemu =4  and moretypes like '%", // 4
			"   left join test_collect on test_collect.[test_id]=web_note.id     {$collect_kemu_type_where$}  where  web_note.kemu =4  and LicenseType ='DEF' and  moretypes like '%" };

	/**
	 * 模拟考试
	 */
	static String sqlSimulaC1[] = {
			"select *from (select  *,1 as score from web_note where LicenseType like '%C1%' and kemu =1  and type=1 order by RANDOM() limit 40 )" +
					"UNION all " +
					"select *from (select  *,1 as score  from web_note where LicenseType like '%C1%' and kemu =1  and type=2 order by RANDOM() limit 60)",  //1
	};
	/**
	 * Each simulated-exam array holds one complete statement. It draws up to 40 random type 1 rows
	 * and up to 60 type 2 rows from kemu 1, each with score 1, so a full paper totals 100 points;
	 * if fewer rows match, fewer come back. Each ORDER BY and LIMIT sits inside "select * from
	 * (...)" because SQLite rejects ORDER BY or LIMIT on an individual member of a compound
	 * select. A ")" followed directly by UNION still parses, since ")" is a token of its own.
	 */
	static String sqlSimulaB1[] = {
			"select *from (select  *,1 as score  from web_note where LicenseType like '%B2%' and kemu =1  and type=1 order by RANDOM() limit 40) " +
					"UNION all " +
					"select *from (select  *,1 as score  from web_note where LicenseType like '%B2%' and kemu =1  and type=2 order by RANDOM() limit 60)",  //1
	};
	/**
	 * Same 40 plus 60 draw at 1 point each as the other kemu 1 papers, filtered with LIKE '%A1%'.
	 * That pattern is a substring test, so it matches any LicenseType containing A1 anywhere.
	 */
	static String sqlSimulaA1[] = {
			"select *from (select  *,1 as score  from web_note where LicenseType like '%A1%' and kemu =1  and type=1 order by RANDOM() limit 40) " +
					"UNION all " +
					"select *from (select  *,1 as score  from web_note where LicenseType like '%A1%' and kemu =1  and type=2 order by RANDOM() limit 60)",  //1
	};
	/**
	 * Uses equality on LicenseType 'DEF' rather than LIKE. It draws at most 20 type 1 and 30 type
	 * 2 rows at 2 points each, 20×2 + 30×2 = 100, the same total as the 100-question papers.
	 */
	static String sqlSimulaD1[] = {
			"select *from (select  *,2 as score  from web_note where LicenseType = 'DEF' and kemu =1 and type=1 order by RANDOM() limit 20) " +
					"UNION all " +
					"select *from (select  *,2 as score  from web_note where LicenseType = 'DEF' and kemu =1 and type=2 order by RANDOM() limit 30)",
	}; //1

	/**
	 * Kemu 4 papers add type 3: up to 22 + 22 + 6 = 50 rows, each scored 2, for 100 points. The
	 * three draws are joined with UNION ALL, and since each part has a different type, no row can
	 * appear twice. UNION ALL also skips the duplicate-removal pass a plain UNION performs.
	 */
	static String sqlSimulaC4[] = {" select *from ( select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  * ,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  * ,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 6)"};
	/**
	 * Same three-part 22/22/6 structure and 2-point score as sqlSimulaC4. Each part is shuffled
	 * and limited separately, so the type proportions hold even when one type has far more rows
	 * than another.
	 */
	static String sqlSimulaB4[] = {" select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 6)"};
	/**
	 * Same 22/22/6 draw at 2 points. Without an outer ORDER BY, SQLite does not promise that the
	 * combined rows keep the type 1, 2, 3 order in which the parts are written. A caller that
	 * needs the rows grouped by type must sort them itself.
	 */
	static String sqlSimulaA4[] = {" select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 22) " +
			"UNION all " +
			"select *from (select  *,2 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 6 )"};
	/**
	 * Only two types for LicenseType 'DEF': up to 20 type 1 and 30 type 2 rows at 2 points each,
	 * 100 in total. Unlike the other kemu 4 papers, it has no type 3 part.
	 */
	static String sqlSimulaD4[] = {"select *from (select  *,2 as score from web_note where LicenseType = 'DEF' and kemu =4 and type=1 order by RANDOM() limit 20) " +
			"UNION all " +
			"select *from (select  *,2 as score from web_note where LicenseType = 'DEF' and kemu =4 and type=2 order by RANDOM() limit 30  )" };

	/**
	 * 快速模考
	 */
	static String sqlQuickC1[] = {
			"select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =1  and type=1 order by RANDOM() limit 4 )" +
					"UNION all " +
					"select *from (select  *,10 as score  from web_note where LicenseType like '%C1%' and kemu =1  and type=2 order by RANDOM() limit 6)",  //1
	};
	/**
	 * Quick papers keep the simulated-exam structure at a tenth of the size: 4 type 1 and 6 type 2
	 * rows, each scored 10, so 10 questions still total 100. Each limited random pick is wrapped
	 * in its own subquery for the same SQLite compound-select reason.
	 */
	static String sqlQuickB1[] = {
			"select *from (select  *,10 as score  from web_note where LicenseType like '%B2%' and kemu =1  and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score  from web_note where LicenseType like '%B2%' and kemu =1  and type=2 order by RANDOM() limit 6)",  //1
	};
	/**
	 * Same 4 plus 6 quick draw at 10 points, with the substring pattern '%A1%' on LicenseType.
	 */
	static String sqlQuickA1[] = {
			"select *from (select  *,10 as score  from web_note where LicenseType like '%A1%' and kemu =1  and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score  from web_note where LicenseType like '%A1%' and kemu =1  and type=2 order by RANDOM() limit 6)",  //1
	};
	/**
	 * Quick 'DEF' paper: 4 type 1 and 6 type 2 rows at 10 points, 100 total. Like the full 'DEF'
	 * paper, it matches LicenseType exactly.
	 */
	static String sqlQuickD1[] = {
			"select *from (select  *,10 as score  from web_note where LicenseType = 'DEF' and kemu =1 and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score  from web_note where LicenseType = 'DEF' and kemu =1 and type=2 order by RANDOM() limit 6)",
	}; //1

	/**
	 * Kemu 4 quick paper: 4 type 1, 4 type 2 and 2 type 3 rows at 10 points each, 100 total. The
	 * split mirrors the ratio of the 22/22/6 full paper only roughly, because each count is a
	 * small whole number.
	 */
	static String sqlQuickC4[] = {
			" select *from ( select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  * ,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  * ,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 2)"};
	/**
	 * Same 4/4/2 split at 10 points as sqlQuickC4, with three UNION ALL parts that cannot overlap
	 * because each has a different type.
	 */
	static String sqlQuickB4[] = {
			" select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 2)"};
	/**
	 * Same 4/4/2 quick draw. Each part's RANDOM() order decides which rows are picked, not the
	 * order of the combined result.
	 */
	static String sqlQuickA4[] = {
			" select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=1 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=2 order by RANDOM() limit 4) " +
					"UNION all " +
					"select *from (select  *,10 as score from web_note where LicenseType like '%C1%' and kemu =4  and type=3 order by RANDOM() limit 2 )"};
	/**
	 * Quick 'DEF' paper for kemu 4: 4 type 1 and 6 type 2 rows at 10 points, with no type 3 part,
	 * matching the shape of sqlSimulaD4.
	 */
	static String sqlQuickD4[] = {"select *from (select  *,10 as score from web_note where LicenseType = 'DEF' and kemu =4 and type=1 order by RANDOM() limit 4) " +
			"UNION all " +
			"select *from (select  *,10 as score from web_note where LicenseType = 'DEF' and kemu =4 and type=2 order by RANDOM() limit 6  )" };

	/**
	 * 错题列表
	 */
	static String sqlErrorHis1[] = {
			"  ) and cast(strTppe as int) in(1,2,3,4) and kemu = 1 order by web_note.id", // 1
			"  ) and cast(strTppe as int) in(1,2,3,4,6) and kemu = 1  order by web_note.id", // 1
			"  ) and cast(strTppe as int) in(1,2,3,4,5) and kemu = 1  order by web_note.id", // 1
			"  ) and LicenseType ='DEF'  and kemu = 1  order by web_note.id" // 1
	};
	/**
	 * History suffixes start with ")" and close one parenthesis, so the prefix must leave exactly
	 * one open, typically an id membership subquery. They add the strTppe or 'DEF' filter and
	 * order by web_note.id. Unlike the WithoutRemove variants below, removed questions stay in the
	 * result. Indexes 0 to 2 of this kemu 4 array are identical.
	 */
	static String sqlErrorHis4[] = {
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id", // 4
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id", // 4
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4   order by web_note.id", // 4
			"  ) and LicenseType ='DEF'  and kemu = 4  order by web_note.id" // 4
	};

	/**
	 * Same single-parenthesis suffixes with an extra exclusion of test_remove ids.
	 * {$remove_kemu_type_where$} follows "from test_remove", so its replacement must be a WHERE
	 * clause or empty; empty excludes removed ids from every kemu. If test_remove ever holds a
	 * NULL test_id, NOT IN matches no rows at all, so that column must stay non-null.
	 */
	static String sqlErrorHisWithoutRemove1[] = {
			"  ) and cast(strTppe as int) in(1,2,3,4) and kemu = 1 and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})    order by web_note.id", // 1
			"  ) and cast(strTppe as int) in(1,2,3,4,6) and kemu = 1  and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})    order by web_note.id", // 1
			"  ) and cast(strTppe as int) in(1,2,3,4,5) and kemu = 1  and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})    order by web_note.id", // 1
			"  ) and LicenseType ='DEF'  and kemu = 1   and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})   order by web_note.id" // 1
	};
	/**
	 * Kemu 4 version of the removal-excluding history suffixes; indexes 0 to 2 share the strTppe 1
	 * to 7 filter. Index 3 uses LicenseType 'DEF'.
	 */
	static String sqlErrorHisWithoutRemove4[] = {
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})    order by web_note.id", // 4
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})    order by web_note.id", // 4
			"  ) and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4 and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})      order by web_note.id", // 4
			"  ) and LicenseType ='DEF'  and kemu = 4   and web_note.id not  in (select test_id from test_remove   {$remove_kemu_type_where$})   order by web_note.id" // 4
	};

	/**
	 * 收藏题历史数据
	 */
	static String sqlCollectHis1[] = {
			"  and cast(strTppe as int) in(1,2,3,4) and kemu = 1 order by web_note.id ", // 1
			"  and cast(strTppe as int) in(1,2,3,4,6) and kemu = 1  order by web_note.id ", // 1
			"  and cast(strTppe as int) in(1,2,3,4,5) and kemu = 1  order by web_note.id ", // 1
			"  and LicenseType ='DEF'  and kemu = 1  order by web_note.id " // 1
	};
	/**
	 * Suffixes starting with "and" and no parenthesis, so they follow a prefix whose WHERE is
	 * complete and whose subqueries are closed. They add the strTppe or 'DEF' filter, the kemu
	 * filter and id ordering. The kemu 1 texts equal sqlRemoveHis1 apart from spacing.
	 */
	static String sqlCollectHis4[] = {
			"  and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			" and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			" and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			" and LicenseType ='DEF'  and kemu = 4  order by web_note.id " // 4
	};

	/**
	 * 删除题历史数据
	 */
	static String sqlRemoveHis1[] = {
			"  and cast(strTppe as int) in(1,2,3,4) and kemu = 1 order by web_note.id ", // 1
			"  and cast(strTppe as int) in(1,2,3,4,6) and kemu = 1  order by web_note.id ", // 1
			" and cast(strTppe as int) in(1,2,3,4,5) and kemu = 1  order by web_note.id ", // 1
			"  and LicenseType ='DEF'  and kemu = 1  order by web_note.id " // 1
	};
	/**
	 * Kemu 4 removal-history suffixes, identical in content to sqlCollectHis4. Indexes 0 to 2
	 * share one filter, and index 3 filters on LicenseType 'DEF'.
	 */
	static String sqlRemoveHis4[] = {
			"  and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			"  and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			"  and cast(strTppe as int) in(1,2,3,4,5,6,7) and kemu = 4  order by web_note.id ", // 4
			"  and LicenseType ='DEF'  and kemu = 4  order by web_note.id " // 4
	};

	/**
	 * 考试未做题
	 */
	public static String sqlExamUndoC1 = "select *,1 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%C1%' and kemu =1  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})   order by RANDOM() limit 40 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where LicenseType like '%C1%' and kemu =1  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )    order by RANDOM() limit 40))" +
			" order by myorder asc  limit 40 )" +
			"UNION  " +
			"select *,1 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where LicenseType like '%C1%' and kemu =1  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  order by RANDOM() limit 60 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where LicenseType like '%C1%' and kemu =1  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )    order by RANDOM() limit 60))" +
			"  order by myorder asc  limit 60 ) " +
			" order by myorder asc  ";

	/**
	 * Each exam-undo statement (C1 above, this one for B2) fills each type quota with questions
	 * missing from test_do first. Per type, one side picks up to N random rows not in test_do with
	 * myorder 1, the other up to N random rows in test_do with myorder 2. The two are merged,
	 * sorted by myorder and cut to N. For example, with 25 undone type 1 rows: 25 undone + 40 done
	 * = 65 rows, and limit 40 keeps all 25 undone plus 15 done. Type 2 repeats this with myorder 3
	 * and 4 and N = 60.
	 */
	public static String sqlExamUndoB1 = "select *,1 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%B2%' and kemu =1  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})   order by RANDOM() limit 40 )UNION  " +
			"select * from(" +
			"select  *, 2 as myorder from web_note where LicenseType like '%B2%' and kemu =1  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )    order by RANDOM() limit 40))" +
			" order by myorder asc  limit 40 )UNION  " +
			"select *,1 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where LicenseType like '%B2%' and kemu =1  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})   order by RANDOM() limit 60 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where LicenseType like '%B2%' and kemu =1  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )    order by RANDOM() limit 60))" +
			" order by myorder asc  limit 60)" +
			"  order by myorder asc ";

	/**
	 * UNION here removes duplicates, but the in and not-in sides are disjoint and carry different
	 * myorder values, so nothing is removed; only the sort cost remains. The final ORDER BY
	 * myorder puts type 1 rows (myorder 1, 2) before type 2 rows (3, 4). Within one myorder value
	 * the order after UNION is unspecified, so the random order of the inner picks is not
	 * guaranteed to survive.
	 */
	public static String sqlExamUndoA1 = "select *,1 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%A1%' and kemu =1  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})   order by RANDOM() limit 40 " +
			")UNION  " +
			"select * from(select  *, 2 as myorder from web_note where LicenseType like '%A1%' and kemu =1  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )    order by RANDOM() limit 40))" +
			" order by myorder asc  limit 40" +
			" )UNION  " +
			"select *,1 as score from(select * from(select * from(select  *, 3 as myorder from web_note where LicenseType like '%A1%' " +
			"and kemu =1  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})   order by RANDOM() limit 60 )" +
			"UNION  select * from(" +
			"select  *, 4 as myorder from web_note where LicenseType like '%A1%' and kemu =1  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 60))" +
			" order by myorder asc  limit 60" +
			")  order by myorder asc  ";

	/**
	 * Same undone-first scheme for LicenseType 'DEF' with quotas 20 and 30 and score 2. A full
	 * result is therefore 20×2 + 30×2 = 100 points, like the 100-question papers at 1 point each.
	 */
	public static String sqlExamUndoD1 = "select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where  LicenseType = 'DEF'  and kemu =1  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 20 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where  LicenseType = 'DEF'  and kemu =1  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 20))" +
			" order by myorder asc  limit 20 )UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where  LicenseType = 'DEF'  and kemu =1  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 30 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where  LicenseType = 'DEF'  and kemu =1  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 30))" +
			" order by myorder asc  limit 30)  order by myorder asc  ";

	/**
	 * Kemu 4 exam-undo uses three types and six myorder values. Types 1, 2 and 3 take myorder 1–2,
	 * 3–4 and 5–6, with quotas 22, 22 and 6 and score 2, for 100 points in total. Each type block
	 * is limited on its own, so a surplus of undone rows in one type never takes slots from
	 * another.
	 */
	public static String sqlExamUndoC4 = "select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22 )UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22)UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(select  *, 5 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=3 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 6 )UNION  " +
			"select * from(select  *, 6 as myorder from web_note where LicenseType like '%C1%' and kemu =4  and type=3 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 6))" +
			" order by myorder asc  limit 6)" +
			"  order by myorder asc  ";

	/**
	 * The token follows test_do with no space, so its replacement must begin with whitespace or be
	 * empty; otherwise the text fuses with the table name. For example, " where kemu=4" yields
	 * "test_do where kemu=4", while an empty replacement leaves plain "test_do". The quotas are
	 * 22, 22 and 6 at 2 points.
	 */
	public static String sqlExamUndoB4 = "select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=1 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22 )UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=2 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22)UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(select  *, 5 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=3 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})" +
			"  order by RANDOM() limit 6 )UNION  " +
			"select * from(select  *, 6 as myorder from web_note where LicenseType like '%B2%' and kemu =4  and type=3 and id in (select test_id from  test_do{$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 6))" +
			" order by myorder asc  limit 6)" +
			"  order by myorder asc  ";

	/**
	 * Some occurrences here put a space before the token and some do not. Both parse as long as
	 * the replacement starts with whitespace or is empty, since extra spaces are ignored. The
	 * quotas are 22, 22 and 6 with score 2, the same as the other kemu 4 exam-undo statements.
	 */
	public static String sqlExamUndoA4 = "select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=1 and id in (select test_id from  test_do {$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22 )UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 22 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=2 and id in (select test_id from  test_do {$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 22))" +
			" order by myorder asc  limit 22)UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(select  *, 5 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=3 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 6 )UNION  " +
			"select * from(select  *, 6 as myorder from web_note where LicenseType like '%A1%' and kemu =4  and type=3 and id in (select test_id from  test_do {$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 6))" +
			" order by myorder asc  limit 6)" +
			"  order by myorder asc ";

	/**
	 * Kemu 4 'DEF' exam-undo has only two types: quotas 20 and 30, myorder 1 to 4, score 2, for
	 * 100 points in total. As in every exam-undo statement, rows already in test_do are used only
	 * when too few undone rows exist to fill a type's quota.
	 */
	public static String sqlExamUndoD4 = "select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 1 as myorder from web_note where  LicenseType = 'DEF'  and kemu =4  and type=1 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			"order by RANDOM() limit 20 )UNION  " +
			"select * from(select  *, 2 as myorder from web_note where  LicenseType = 'DEF'  and kemu =4  and type=1 and id in (select test_id from  test_do {$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 20))" +
			" order by myorder asc  limit 20 )UNION  " +
			"select *,2 as score from(" +
			"select * from(" +
			"select * from(" +
			"select  *, 3 as myorder from web_note where  LicenseType = 'DEF'  and kemu =4  and type=2 and id not in (select test_id from  test_do{$exam_undo_kemu_type_where$})  " +
			" order by RANDOM() limit 30 )UNION  " +
			"select * from(select  *, 4 as myorder from web_note where  LicenseType = 'DEF'  and kemu =4  and type=2 and id in (select test_id from  test_do {$exam_undo_kemu_type_where$} )  " +
			"  order by RANDOM() limit 30))" +
			" order by myorder asc  limit 30)" +
			"  order by myorder asc  ";


}
