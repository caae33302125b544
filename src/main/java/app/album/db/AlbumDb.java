/*
 * Stores Album rows through an afinal FinalDb handle and finds, checks or deletes them by where
 * clauses. Each clause is built at call time from fragments decoded out of the shared
 * encodedStrings table, joined with the caller's id, type and state values. saveAlbum works as an
 * upsert: it looks up matching rows first, then either inserts or updates using the same clause.
 * The constructor must run first, because every method goes through the db field it creates.
 */
package app.album.db;

import android.content.Context;

import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import common.text.StringUtil;

import net.tsz.afinal.FinalDb;

/**
 * Album 数据库操作
 */
public class AlbumDb {
	/**
	 * Character codes for every fixed text the class uses, stored back to back. Each text is read
	 * by an index range and its own XOR key, so ranges such as 0–9, 9–20 and 20–35 must stay
	 * contiguous and match the calls below.
	 */
	private static short[] encodedStrings = {
		(short) 4229, (short) 4254, (short) 4243, (short) 4248, (short) 4251, (short) 4247, (short) 4312, (short) 4242, (short) 4244,
		(short) 5225, (short) 5220, (short) 5226, (short) 5245, (short) 5221, (short) 5212, (short) 5233, (short) 5240, (short) 5229,
		(short) 5173, (short) 5167,
		(short) 8072, (short) 8079, (short) 8142, (short) 8129, (short) 8139, (short) 8079, (short) 8142, (short) 8131, (short) 8141, (short) 8154, (short) 8130, (short) 8166, (short) 8139, (short) 8082, (short) 8072,
		(short) 1277, (short) 1274, (short) 1211, (short) 1204, (short) 1214, (short) 1274, (short) 1198, (short) 1187, (short) 1194, (short) 1215, (short) 1171, (short) 1214, (short) 1255,
		(short) 5227, (short) 5222, (short) 5231, (short) 5242, (short) 5206, (short) 5243, (short) 5154,
		(short) 3271, (short) 3274, (short) 3268, (short) 3283, (short) 3275, (short) 3311, (short) 3266, (short) 3227, (short) 3201,
		(short) 2768, (short) 2775, (short) 2710, (short) 2713, (short) 2707, (short) 2775, (short) 2710, (short) 2715, (short) 2709, (short) 2690, (short) 2714, (short) 2723, (short) 2702, (short) 2695, (short) 2706, (short) 2762,
		(short) 2768, (short) 2944, (short) 2951, (short) 3014, (short) 3017, (short) 3011, (short) 2951, (short) 3027, (short) 3038, (short) 3031, (short) 3010, (short) 3054, (short) 3011, (short) 2970,
		(short) 7490, (short) 7503, (short) 7489, (short) 7510, (short) 7502, (short) 7530, (short) 7495, (short) 7454, (short) 7428,
		(short) 3886, (short) 3881, (short) 3944, (short) 3943, (short) 3949, (short) 3881, (short) 3965, (short) 3952, (short) 3961, (short) 3948, (short) 3904, (short) 3949, (short) 3892,
		(short) 5339, (short) 5334, (short) 5343, (short) 5322, (short) 5318, (short) 5323, (short) 5266,
		(short) 4945, (short) 4894, (short) 4867, (short) 4885, (short) 4884, (short) 4867, (short) 4945, (short) 4883, (short) 4872, (short) 4945, (short) 4888, (short) 4885, (short) 4945, (short) 4885, (short) 4884, (short) 4866, (short) 4882,
		(short) 8653, (short) 8640, (short) 8654, (short) 8665, (short) 8641, (short) 8677, (short) 8648, (short) 8593, (short) 8587,
		(short) 4291, (short) 4292, (short) 4229, (short) 4234, (short) 4224, (short) 4292, (short) 4240, (short) 4253, (short) 4244, (short) 4225, (short) 4269, (short) 4224, (short) 4313
	};

	/**
	 * Rebuilds one text by XOR-ing each entry in [index, end) with xorVal and narrowing it to
	 * char, so decodeString(9, 20, k) gives 11 characters. index must not exceed end, and end must
	 * not exceed the table length, or array creation or indexing throws.
	 */
	private static String decodeString(int index, int end, int xorVal) {
		char[] chars = new char[end - index];
		for (int i = 0; i < (end - (index)); i++) {
			chars[i] = (char) (encodedStrings[index + i] ^ xorVal);
		}
		return new String(chars);
	}

	public FinalDb db;

	public AlbumDb(Context context) {
		// The name passed to FinalDb.create is decoded from entries 0–8 of the table.
		this.db = FinalDb.create(context, decodeString(0, 9, 4342));
	}

	public void saveAlbum(Album album) {
		// Album type, album id and type id are all placed in the clause, so a stored row counts as
		// this album only when all three values line up with it.
		String where = StringUtil
				.newBuilder(decodeString(9, 20, 5128)).append(album.getAlbumType())
				.append(decodeString(20, 35, 8111)).append(album.getAlbumId())
				.append(decodeString(35, 48, 1242)).append(album.getTypeId()).toString();

		List<Album> result = this.db
				.findAllByWhere(Album.class, where);
		// When nothing matches, a new row is inserted. Otherwise the rows matching the same clause
		// are updated, so an existing album is never saved twice through this method.
		if( result.size()== 0){
			album.getCollectionTime();
			this.db.save(album);
		}else{
			this.db.update(album, where);
			album.getCollectionTime();
		}
	}

	public void deleteByTypeId(int typeid) {
		// Only the type id is inserted into this clause, so every album row of that type is
		// removed at once.
		String where = StringUtil.concat(decodeString(48, 55, 5151), typeid);
		this.db.deleteByWhere(Album.class, where);
	}

	public void deleteAlbum(String albumId, String type_id, int state) {
		// Album id, type id and state are all inserted into this clause, so this removes a
		// narrower set of rows than deleteByTypeId.
		String where = decodeString(55, 64, 3238) + albumId + decodeString(64, 81, 2807)
				+ type_id + decodeString(81, 94, 2983)
				+ state;
		this.db.deleteByWhere(Album.class, where);
	}

	public List<Album> findAlbums(String albumId, int state) {
		// Only albumId and state are inserted here. Unlike hasAlbum, no type id takes part in the
		// lookup.
		String where = decodeString(94, 103, 7459) + albumId + decodeString(103, 116, 3849)
				+ state;
		return this.db.findAllByWhere(Album.class, where);
	}

	public List<Album> findByTypeId(int typeId) {
		// The type id sits between a leading fragment from entries 116–122 and a trailing fragment
		// from entries 123–139.
		String where = StringUtil
				.concat(decodeString(116, 123, 5295), typeId,
						decodeString(123, 140, 4977));
		return this.db.findAllByWhere(Album.class, where);
	}

	public Boolean hasAlbum(String albumId, int type_id) {
		String where = decodeString(140, 149, 8620) + albumId + decodeString(149, 162, 4324) + type_id;
		List<Album> result = this.db
				.findAllByWhere(Album.class, where);
		// A null or empty result yields false. Any match, including several duplicate rows, yields
		// true.
		if (null == result || result.size() <= 0) {
			return false;
		}

		return true;
	}
}
