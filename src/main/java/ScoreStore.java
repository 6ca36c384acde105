/*
 * Keeps a table of names and scores in a MIDP record store. Saving sorts both arrays together by
 * descending score, then writes each pair as an int followed by a UTF string into record 1.
 * Loading reads the pairs back in that order into caller-supplied arrays. The stream, buffer and
 * store handles are static fields shared by every call, and any exception is printed and
 * swallowed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
	//~ Static fields/initializers =============================================

	private static ByteArrayInputStream inStream;
	private static ByteArrayOutputStream outStream;
	private static DataInputStream dataIn;
	private static DataOutputStream dataOut;
	static String[] names = { "A", "B", "C", "D", "E", "F" };
	static int[] scores = { 0, 0, 0, 0, 0, 0 };
	private static RecordStore scoreStore;
	private static RecordStore levelStore;    
	private static byte[] buffer;

	//~ Methods ================================================================

	private static void sortScores(String[] names, int[] scores)
	{
		// Exchange sort: position i swaps with any later larger score, so it ends holding the
		// largest remaining value, and equal scores are never swapped; scores {3,7,5} become
		// {7,3,5}, then {7,5,3}.
		for (int i = 0; i < (scores.length - 1); i++)
		{
			for (int j = i + 1; j < scores.length; j++)
			{
				if (scores[i] < scores[j])
				{
					int temp = scores[i];
					scores[i] = scores[j];
					scores[j] = temp;

					// Names are swapped in step so each name stays with its score; names must be
					// at least as long as scores.
					String tempString = names[i];
					names[i] = names[j];
					names[j] = tempString;
				}
			}
		}
	}

	static void saveScores(String[] names, int[] scores)
	{
		try
		{
			scoreStore =
			RecordStore.openRecordStore("rms111", true);
			outStream = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(outStream);
			// Sorting reorders the caller's arrays in place before they are written.
			sortScores(names, scores);

			for (int i = 0; i < names.length; i++)
			{
				dataOut.writeInt(scores[i]);
				dataOut.writeUTF(names[i]);
			}

			buffer = outStream.toByteArray();

			// Record ids start at 1, so an existing table is overwritten rather than appended.
			if (scoreStore.getNumRecords() > 0)
			{
				scoreStore.setRecord(1, buffer, 0,
				buffer.length);
			}
			else
			{
				scoreStore.addRecord(buffer, 0, buffer.length);
			}

			scoreStore.closeRecordStore();

			dataOut = null;
			outStream = null;
		}
		catch (Exception e)
		{ System.out.println("Exception caught " + e); }
	}

	static void loadScores(String[] names, int[] scores)
	{
		try
		{
			scoreStore = RecordStore.openRecordStore("rms111", true);
                    if (scoreStore.getNumRecords() > 0)
			{
				// Get the stored scores.	
				buffer = scoreStore.getRecord(1);
				inStream = new ByteArrayInputStream(buffer);
				dataIn = new DataInputStream(inStream);

				// The loop count comes from names.length, so the arrays must match the number of
				// pairs saved.
				for (int i = 0; i < names.length; i++)
				{
					scores[i] = dataIn.readInt();

					names[i] = dataIn.readUTF();
				}
				
				dataIn = null;
				inStream = null;
			}
			scoreStore.closeRecordStore();
		}
		catch (Exception e)
		{    System.out.println("Exception caught " + e); 
    	    }
	}
	static void loadLevel()
	{
		try
		{
			levelStore = RecordStore.openRecordStore("level1111", true);
                    if (levelStore.getNumRecords() > 0)
			{
				// Read the stored level record; the value is not kept.
				buffer = levelStore.getRecord(1);
				inStream = new ByteArrayInputStream(buffer);
				dataIn = new DataInputStream(inStream);

				dataIn.readInt();
				
				dataIn = null;
				inStream = null;
			}
			levelStore.closeRecordStore();
		}
		catch (Exception e)
		{    System.out.println("Exception caught " + e); 
    	    }
	}
}
