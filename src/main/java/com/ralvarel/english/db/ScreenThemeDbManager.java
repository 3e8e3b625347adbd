/*
 * Keeps the app's ".edb" database files in the database directory in step with a table list.
 * migrateDatabases walks rows like defaultDbInfo; for "db_word" with a stored DB version other
 * than 7, it reads word and conversation rows out through AppDatabase and deletes the old file. A
 * missing file is copied from assets. ensureTable then creates the table if a query on it throws,
 * or otherwise runs the row's extra SQL. After a fresh copy, the saved rows are written back and
 * version 7 is stored.
 */
package com.ralvarel.english.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.util.ScreenPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ScreenThemeDbManager {
	
	public Context context;

	/**
	 * Both callbacks are empty: the schema comes from the asset copy and ensureTable, not from
	 * this helper.
	 */
	public static class EdbOpenHelper extends SQLiteOpenHelper{

		public EdbOpenHelper(Context context, String db_name) {
			super(context, db_name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
	}
	
	public ScreenThemeDbManager(Context mContext) {
		context = mContext;
	}
	
	/**
	 * Each row holds the file base name (".edb" is appended), the table name, its CREATE
	 * statement, and a JSON array of extra SQL statements; "[]" means there are none to run.
	 */
	public final String[][]defaultDbInfo = {
			{"user_db", "tb_cache", "CREATE TABLE \"tb_cache\" (\"key\" VARCHAR, \"value\" TEXT, \"type\" INTEGER (1), \"ttl\" INTEGER)", "[]"},
			{"user_db", "tb_setting", "CREATE TABLE \"tb_setting\" (\"skey\" TEXT, \"sval\" TEXT)", "[]"},
			{"user_db", "tb_study_word", "CREATE TABLE \"tb_study_word\" (\"m_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"word_id\" INTEGER, \"category_id\" INTEGER)", "[]"},
			{"user_db", "tb_weekly_rank_info", "CREATE TABLE \"tb_weekly_rank_info\" (\"no\" INTEGER PRIMARY KEY, \"json_data\" TEXT)", "[]"},
			{"db_word", "tb_category", "CREATE TABLE \"tb_category\" (\"m_id\" INTEGER PRIMARY KEY, \"category\" TEXT, \"bit_flag\" INTEGER, \"amount\" INTEGER, \"word_type\" INTEGER)", "[]"}
	};
	
	/**
	 * 테이블이 존재하는지 확인한다.
	 */
	public final void ensureTable(String info[]){
		String db_name = info[0] + ".edb";
		String table_name = info[1];
		String create_sql = info[2];
		String edit_table = info[3];
		EdbOpenHelper openHelper = new EdbOpenHelper(context, db_name);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String query;
		Cursor c;
		ArrayList<String> editQueryList;
		Gson gson;
		if(db!=null && db.isOpen()){
			try{
				c = db.query(table_name, null, null, null, null, null, null, "1");		//아래 Exception 발생을 대비하여 조회 결과 Row를 1로 제한한다.
				if(c != null)
					c.close();
				gson = new Gson();
				// Every statement runs on each check and fails on its own: an error is logged and
				// the rest still run. When the table had to be created in the catch below, these
				// statements are not run on that call.
				editQueryList = gson.fromJson(edit_table, new TypeToken<ArrayList<String>>(){}.getType());
				for(String editQuery : editQueryList){
					try{
						db.execSQL(editQuery);
					}catch(Exception e){
						LogUtil.printStackTrace(e);
					}
				}
			}catch(Exception e){
				query = create_sql;
				try{
					db.execSQL(query);
				}catch(RuntimeException ex){
					// The handle is closed before rethrowing, so the error leaves ensureTable;
					// from migrateDatabases it reaches the outer catch, which copies the file from
					// assets again.
					db.close();
					throw ex;
				}
				LogUtil.printStackTrace(e);
			}
		}
		if(db!=null){
			db.close();
		}
	}
	
	public final synchronized void migrateDatabases(String dbInfo[][]){
		if(dbInfo == null)
			return;
		
		int oldDbVersion, member = 0, conversation = 0;
		// The rows are read before the old file is deleted and written back after the fresh copy
		// in the same loop pass, then the lists are cleared.
		ArrayList<WordData> tempMember = new ArrayList<WordData>();
		ArrayList<WordData> tempConversation = new ArrayList<WordData>();
		File file;
		String db_name;
		for(String[] db_info : dbInfo){
			db_name = db_info[0] + ".edb";
			try {
				file = context.getDatabasePath(db_name);
				ScreenPreference preference = ScreenPreference.getInstance(context);

				try {
					if (db_info[0].equalsIgnoreCase("db_word")) {
						oldDbVersion = preference.getDBVersion();
						// If reading the old rows throws, control jumps to the catch before
						// file.delete(), so the old file stays and only gets ensureTable.
						if (oldDbVersion != 7 && file.exists()) {
							member = 2;
							conversation = 2;

							tempMember.addAll(AppDatabase.getDatabase(context).getWordDataList("tb_word", member, 0));
							tempConversation.addAll(AppDatabase.getDatabase(context).getWordDataList("tb_conversation", conversation, 0));

							file.delete();
						}
					}
				}
				catch(Exception e){
					LogUtil.printStackTrace(e);
				}

				if(file.exists()){
					ensureTable(db_info);
				}else{
					if(copyDatabaseFromAssets(db_info[0], ".edb")){
						ensureTable(db_info);

						try {
							oldDbVersion = preference.getDBVersion();
							// This block runs after a fresh copy of any listed file, not only
							// "db_word". With nothing saved, for example a first install with no
							// file yet, only version 7 is stored.
							if (oldDbVersion != 7) {
								if (tempMember.isEmpty() == false) {
									AppDatabase.getDatabase(context).doUpdateWordData("tb_word", tempMember);
									tempMember.clear();
								}

								if (tempConversation.isEmpty() == false) {
									AppDatabase.getDatabase(context).doUpdateWordData("tb_conversation", tempConversation);
									tempConversation.clear();
								}

								preference.setDBVersion(7);
							}
						} catch (Exception e) {
							LogUtil.printStackTrace(e);
						}
					}
				}
			} catch (Exception e) {
				// The fallback copies a fresh file but does not write back any rows saved earlier.
				if(copyDatabaseFromAssets(db_info[0], ".edb"))
					ensureTable(db_info);
				LogUtil.printStackTrace(e);
			}
		}
	}
	
	/**
	 * Copies the asset named db_name plus db_extension over the same-named file in the database
	 * directory, in 4096-byte chunks. It returns true only when both streams opened and every
	 * chunk was written without an exception.
	 */
	public final boolean copyDatabaseFromAssets(String db_name, String db_extension){
		boolean bRet = false;
		db_name += db_extension;
		File mFile = context.getDatabasePath(db_name);
		File mParent = new File(mFile.getParent());
		
		if(mFile.exists() && !mFile.delete()){
			Log.w("ScreenThemeDBManager", "mFile delete failed");
		}
		
		try{
			// mkdirs returns false when the directory already exists, so createNewFile runs only
			// right after the directory was made; otherwise FileOutputStream creates the file.
			if(mParent.mkdirs() && !mFile.createNewFile()){
				Log.w("ScreenThemeDBManager", "mFile createNewFile failed");
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		int cnt = 0;
		OutputStream os = null;
		InputStream is = null;
		byte[] buffer = new byte[4096];
		try {
			is = context.getResources().getAssets().open(db_name);
			os = new FileOutputStream(mFile, true);
			bRet = true;
			while ((cnt = is.read(buffer)) != -1) {
				os.write(buffer, 0, cnt);
			}
			
			is.close();
			os.close();
		} catch (Exception e) {
			bRet = false;
			LogUtil.printStackTrace(e);
		}finally{
			if(is != null){
				try{
					is.close();
				}catch(Exception e){
					LogUtil.printStackTrace(e);
				}
			}
			if(os != null){
				try{
					os.close();
				}catch(Exception e){
					LogUtil.printStackTrace(e);
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * DB 테이블을 체크하고 필요한 경우 데이터 파일을 assets로 부터 가져오고, 새로운 Column이나 Index등이 있으면 DB Table을 업데이트한다.
	 */
	synchronized public void doDBCheckAndUpdateSettingDB(){
		// defaultDbInfo lists "db_word" after "user_db", so the word file is copied from assets
		// (or migrated) here too.
		migrateDatabases(defaultDbInfo);
	}
}
