/*
 * Keeps the score string in record 1 of the record store "_Jdoe", with a static copy in
 * cachedData. The first loadData opens the store, reads the record or writes a default when the
 * store is empty, and closes it again. Later calls return only the cached string. saveData writes
 * record 1, opening and closing the store when it is not already open, and updates the cache.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordStorage
{
	static RecordStore store;

	/**
	 * Set after the first successful open, so later opens skip reading the record.
	 */
	static boolean loaded = false;

	private RecordStorage()
	{}

	private static final void writeDefaults()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			byte[] data;
			try
			{
				// Six one-letter names with zero scores, in the format NameEntryForm builds.
				cachedData = "A@0/B*0~C^0(D)0!E#0%F&0";
				// writeUTF adds a two-byte length before the text, and readUTF in openStore
				// expects it.
				dos.writeUTF(cachedData);
				data = bos.toByteArray();
				dos.close();
			}
			catch (IOException e)
			{
				System.out.println(e);
				throw new RecordStoreException();
			}
			store.addRecord(data, 0, data.length);
		}
		catch (RecordStoreException e)
		{
			closeStore();
			System.out.println(e);
		}
	}

	static final void openStore()
	{
		try
		{
			store = RecordStore.openRecordStore("_Jdoe", true);
			// Returns with the store still open; the caller closes it.
			if (loaded) return;

			if (store.getNumRecords() == 0)
			{
				writeDefaults();
			}
			else
			{
				// Record IDs start at 1, so the first record added is record 1.
				byte[] data = store.getRecord(1);
				DataInputStream dis;
				if (data != null)
				{
					try
					{
						ByteArrayInputStream bis = new ByteArrayInputStream(data);
						dis = new DataInputStream(bis);
						cachedData = dis.readUTF();
						dis.close();
						// An empty saved string is replaced by the default and written back.
						if (cachedData.equals(""))
						{
							cachedData = "A@0/B*0~C^0(D)0!E#0%F&0";
							saveData(cachedData);
						}
					}
					catch (IOException e)
					{}
				}
			}
			loaded = true;
		}
		catch (RecordStoreException e)
		{
			System.out.println(e);
		}
	}

	static final void closeStore()
	{
		if (store != null)
		{
			try
			{
				store.closeRecordStore();
			}
			catch (RecordStoreException e)
			{}
			store = null;
		}
	}

	static String cachedData;

	static final void saveData(String savedData)
	{
		try
		{
			byte[] data;
			try
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeUTF(savedData);
				data = bos.toByteArray();
				dos.close();
			}
			catch (IOException e)
			{
				throw new RecordStoreException();
			}
			// With no open store, this opens it, writes and closes it again.
			if (store == null)
			{
				openStore();
				store.setRecord(1, data, 0, data.length);
				closeStore();
			}
			else
			{
				store.setRecord(1, data, 0, data.length);
			}
		}
		catch (RecordStoreException e)
		{}
		// Updated even when the write fails, so loadData returns this string for the rest of the
		// run.
		cachedData = savedData;
	}

	static final String loadData()
	{
		if (!loaded)
		{
			openStore();
			closeStore();
		}
		return cachedData;
	}
}
