/*
 * Keeps favorite videos and download records in a local SQLite database through one shared helper.
 * Both tables use videoId as the primary key and store the VideoInfo fields; the download table
 * also stores status and the downloaded and total sizes. Each save tries an insert first and, if
 * that fails, updates the row whose videoUrl matches, so saving the same video again overwrites
 * it. Reads turn every row back into VideoInfo or DownloadRecord objects. The save and load
 * methods are synchronized on the single instance, so calls from several threads run one at a
 * time.
 */
package org.evtanix.droidmv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Created on the first getInstance call and then reused, so every caller shares one helper.
	 */
	private static DatabaseHelper instance;
	/**
	 * These names must match the table names in the SQL in onCreate.
	 */
	public static String favoriteTable = "favomv";
	public static String downloadTable = "downloadinfo";

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The first caller's context is the one passed to the helper; contexts from later
			// calls are ignored.
			instance = new DatabaseHelper(context, MvConfig.DATA_BASE_NAME,
					MvConfig.DATA_BASE_VERSION);
		}
		return instance;
	}

	private DatabaseHelper(Context context, String dbName, int dbVer) {
		super(context, dbName, null, dbVer);
	}

	public synchronized boolean saveFavorite(VideoInfo info) {
		boolean result = false;

		if (info != null) {
			ContentValues cv = new ContentValues();
			cv.put("videoId", info.getId());
			cv.put("title", info.getTitle());
			cv.put("bigHeadImg", info.getCoverUrl());
			cv.put("videoUrl", info.getVideoUrl());
			cv.put("detailDesc", info.getDetailDesc());
			cv.put("artistName", info.getArtistName());
			long insert;
			try {
				insert = getWritableDatabase().insert(favoriteTable, null, cv);
			} catch (SQLiteConstraintException ex) {
				ex.printStackTrace();
				insert = -1;
			}

			// insert returns -1 on failure, and a duplicate videoId may throw the constraint
			// exception instead; both cases lead to the update.
			if (insert > -1) {
				result = true;
			} else {
				try {
					// The update matches on videoUrl, not on the primary key. It succeeds only if
					// a row with the same URL already exists; otherwise result stays false.
					if (getWritableDatabase().update(favoriteTable, cv,
							"videoUrl" + " = ?",
							new String[] { info.getVideoUrl() }) > 0) {
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public synchronized List getFavorites() {
		List<VideoInfo> result = new ArrayList<VideoInfo>();
		Cursor cur = null;
		try {
			cur = getWritableDatabase()
					.query(favoriteTable,
							new String[] { "videoId", "title", "bigHeadImg",
									"videoUrl", "detailDesc", "artistName" },
							null, null, null, null, null, null);

			// moveToFirst returns false for an empty table, which leaves the list empty.
			if (cur != null && cur.moveToFirst()) {
				do {
					VideoInfo info = new VideoInfo();
					// Column indexes follow the order of the projection array above.
					info.setId(cur.getInt(0));
					info.setTitle(cur.getString(1));
					info.setCoverUrl(cur.getString(2));
					info.setVideoUrl(cur.getString(3));
					info.setDetailDesc(cur.getString(4));
					info.setArtistName(cur.getString(5));
					result.add(info);
				} while (cur.moveToNext());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// On any error the rows read so far are returned.
			return result;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}

	public final synchronized void saveDownload(DownloadRecord dlRecord) {
		if (dlRecord != null) {
			ContentValues cv = new ContentValues();
			cv.put("videoId", dlRecord.getVideoInfo().getId());
			cv.put("title", dlRecord.getVideoInfo().getTitle());
			cv.put("bigHeadImg", dlRecord.getVideoInfo().getCoverUrl());
			cv.put("videoUrl", dlRecord.getVideoInfo().getVideoUrl());
			cv.put("detailDesc", dlRecord.getVideoInfo().getDetailDesc());
			cv.put("artistName", dlRecord.getVideoInfo().getArtistName());
			// Stored as 1 or 0; getDownloads turns it back into a boolean by comparing with 1.
			if (dlRecord.isFinished()) {
				cv.put("status", 1);
			} else {
				cv.put("status", 0);
			}
			cv.put("downloaded_size", dlRecord.getDownloadedSize());
			cv.put("total_size", dlRecord.getTotalSize());
			long insert;
			try {
				insert = getWritableDatabase().insert(downloadTable, null, cv);
			} catch (SQLiteConstraintException ex) {
				ex.printStackTrace();
				insert = -1;
			}

			// Unlike saveFavorite, this reports no result; a failed update is only logged.
			if (insert <= -1) {
				try {
					getWritableDatabase().update(downloadTable, cv,
							"videoUrl" + " = ?",
							new String[] { dlRecord.getVideoInfo().getVideoUrl() });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public final synchronized List getDownloads() {
		List result = new ArrayList();
		Cursor cur = null;
		try {
			cur = getWritableDatabase().query(downloadTable, new String[] {
					"videoId", "title", "bigHeadImg", "videoUrl", "detailDesc",
					"artistName", "status", "downloaded_size", "total_size" },
					null, null, null, null, null, null);

			if (cur != null && cur.moveToFirst()) {
				do {
					DownloadRecord dlRecord = new DownloadRecord();
					
					VideoInfo vInfo = new VideoInfo();
					vInfo.setId(cur.getInt(0));
					vInfo.setTitle(cur.getString(1));
					vInfo.setCoverUrl(cur.getString(2));
					vInfo.setVideoUrl(cur.getString(3));
					vInfo.setDetailDesc(cur.getString(4));
					vInfo.setArtistName(cur.getString(5));
					dlRecord.setFinished((cur.getInt(6)) == 1);
					dlRecord.setDownloadedSize(cur.getInt(7));
					dlRecord.setTotalSize(cur.getInt(8));
					
					dlRecord.setVideoInfo(vInfo);
					result.add(dlRecord);
				} while (cur.moveToNext());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// On an error the caller gets null instead of a list.
			return null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * SQLiteOpenHelper calls this when the database file is first created; "if not exists" makes a
	 * repeated call do nothing.
	 */
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		try {
			sqlitedatabase
					.execSQL("create table if not exists favomv (videoId integer primary key , title text, "
							+ " bigHeadImg text, "
							+ " videoUrl text, "
							+ " detailDesc text, "
							+ " artistName text)");
			sqlitedatabase
					.execSQL("create table if not exists downloadinfo (videoId integer primary key , title text, "
							+ " status int, "
							+ " bigHeadImg text, "
							+ " videoUrl text, "
							+ " detailDesc text, "
							+ " artistName text, "
							+ " downloaded_size int, "
							+ " total_size int)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
