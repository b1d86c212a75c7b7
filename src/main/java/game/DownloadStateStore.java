/*
 * Saves and restores a segmented download in a plain text file: seven header lines, then a "Range"
 * marker followed by one start per chunk, then an "Offset" marker followed by one end per chunk.
 * readInfo reads the header in the same order writeState writes it, and readStarts and readEnds
 * each reopen the file and skip ahead to their own marker.
 */
package game;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DownloadStateStore {
	public DownloadStateStore() {

	}

	public DownloadInfo readInfo(File f) {
		// Stays null if the file cannot be opened or read; a non-numeric port, chunk count or size
		// throws NumberFormatException, which is not caught here.
		DownloadInfo info = null;
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));
			String path = br.readLine();
			int port = Integer.parseInt(br.readLine());
			int chunks = Integer.parseInt(br.readLine());
			String server = br.readLine();
			File state = new File(br.readLine());
			File dest = new File(br.readLine());
			long size = Long.parseLong(br.readLine());
			info = new DownloadInfo(server, path, port, dest, size, chunks,
					state);
			br.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return info;
	}

	public void writeState(DownloadInfo info, long[] starts, long[] ends) {
		try {
			// FileWriter truncates the state file, so each save replaces the previous one.
			FileWriter fw = new FileWriter(info.getStateFile());
			BufferedWriter bw = new BufferedWriter(fw);

			bw.write(info.getPath());
			bw.newLine();
			bw.write(info.getPort() + "");
			bw.newLine();
			bw.write(info.getChunkCount() + "");
			bw.newLine();
			bw.write(info.getServer());
			bw.newLine();
			bw.write(info.getStateFile().getPath());
			bw.newLine();
			bw.write(info.getDestFile().getPath());
			bw.newLine();
			bw.write(info.getSize() + "");
			bw.newLine();
			int chunks = info.getChunkCount();

			bw.write("Range");
			bw.newLine();
			for (int ic = 0; ic < chunks; ic++) {
				bw.write(starts[ic] + "");
				bw.newLine();
			}
			bw.write("Offset");
			bw.newLine();
			for (int ic = 0; ic < chunks; ic++) {
				bw.write(ends[ic] + "");
				bw.newLine();
			}
			bw.flush();
			bw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public long[] readStarts(File f, int chunkCount) {
		// On an I/O error the array is returned as filled so far, with zeros for the rest.
		long[] starts = new long[chunkCount];
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));

			// If the marker is absent, readLine reaches end of file and returns null, and the
			// equals call then throws NullPointerException.
			while (br.readLine().equals("Range") != true) {
			}
			for (int ic = 0; ic < chunkCount; ic++) {
				starts[ic] = Long.parseLong(br.readLine());
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return starts;
	}

	public long[] readEnds(File f, int chunkCount) {
		long[] ends = new long[chunkCount];
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));

			while (br.readLine().equals("Offset") != true) {
			}
			for (int ic = 0; ic < chunkCount; ic++) {
				ends[ic] = Long.parseLong(br.readLine());
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return ends;
	}

}
