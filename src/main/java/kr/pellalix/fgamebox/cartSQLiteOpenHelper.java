/*
 * Creates and opens the SQLite file cart.db at version 1, holding one "cart" table. Each row
 * stores a game's identifiers, texts, file names and, for each direction and A/B/X/Y key, its
 * value with Korean and English info.
 */
package kr.pellalix.fgamebox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class cartSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_FILE = "cart.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "cart";

	public cartSQLiteOpenHelper(Context context) {
		super(context, DATABASE_FILE, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// num is an autoincrement primary key, so rows that share a rowid are stored side by side.
		String sql = "create table " + TABLE_NAME + " (" +
				"num integer primary key autoincrement, " +
				"rowid integer, " +
				"depth integer, " +
				"sort varchar, "+
				"sorten varchar, " +
				"title varchar, " +
				"titleen varchar, " +
				"content varchar, " +
				"contentko varchar, " +
				"contenten varchar, " +
				"wdate varchar, " +
				"view varchar, " +
				"filename varchar, " +
				"imgname varchar, " +
				"ct_up varchar, " +
				"ct_up_info varchar, " +
				"ct_up_infoen varchar, " +
				"ct_dn varchar, " +
				"ct_dn_info varchar, " +
				"ct_dn_infoen varchar, " +
				"ct_left varchar, " +
				"ct_left_info varchar, " +
				"ct_left_infoen varchar, " +
				"ct_right varchar, " +
				"ct_right_info varchar, " +
				"ct_right_infoen varchar, " +
				"akey varchar, " +
				"akey_info varchar, " +
				"akey_infoen varchar, " +
				"bkey varchar, " +
				"bkey_info varchar, " +
				"bkey_infoen varchar, " +
				"xkey varchar, " +
				"xkey_info varchar, " +
				"xkey_infoen varchar, " +
				"ykey varchar, " +
				"ykey_info varchar, " +
				"ykey_infoen varchar);";
		db.execSQL(sql);
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and builds it again, so every stored row is lost.
		String sql = "drop table if exists " + TABLE_NAME + ";";
		db.execSQL(sql);
		onCreate(db);
	}

}
