/*
 * Runs a download as a thread split into byte-range chunks, each a DownloadChunk given the same
 * request with its own Range start. run probes the server with a first chunk, starts a
 * ChunkMonitor, then either divides the file into chunkCount ranges, fresh or loaded from the
 * state file, or fetches it as one chunk. starts, ends and active are shared with the chunks,
 * which update them through the setters, and saveState writes them back for a later resume.
 */
package game;

import java.io.File;

public class SegmentDownloader extends Thread {
	private int chunkCount, mode;
	private DownloadInfo info;
	private TextChannel connection;
	private SocketFactory socketFactory;
	private long[] starts, ends;
	/**
	 * All chunks begin active; removeChunk clears a slot.
	 */
	private boolean active[], stopped;
	private DownloadChunk[] chunks;
	private ChunkMonitor monitor;

	public SegmentDownloader(TextChannel conn, SocketFactory sockFact) {
		info = sockFact.getInfo(); 
		connection = conn;
		socketFactory = sockFact;
		chunkCount = info.getChunkCount();
		starts = new long[chunkCount];
		ends = new long[chunkCount];
		active = new boolean[chunkCount];
		stopped = false;
		for (int ic = 0; ic < chunkCount; ic++)
			active[ic] = true;
	}

	public long getEnd(int index) {
		return ends[index];
	}

	/**
	 * Each start moves forward by the bytes its chunk has read, so a resume requests only what is
	 * left; monitor must exist, which holds only after run has passed mode detection.
	 */
	public void saveState() {
		stopped = true;
		monitor.halt();
		DownloadStateStore dds = new DownloadStateStore();
		for (int ic = 0; ic < chunkCount; ic++) {
			if (chunks[ic] != null) {
				starts[ic] = starts[ic] + chunks[ic].getBytesRead();
				chunks[ic].stop();
			}
		}
		dds.writeState(info, starts, ends);
	}

	/**
	 * Hands the upper part of chunk orig to slot chunk; e.g. orig covering 0 to 999 split at 500
	 * keeps 0 to 499 and the new chunk takes 500 to 999.
	 */
	public void splitChunk(int chunk, int orig, long start) {
		chunks[orig].setEnd(start - 1);
		setStart(chunk, start);
		setEnd(chunk, ends[orig]);
		connection.setRange(start + "-");
		String req = connection.buildRequest();
		chunks[chunk] = new DownloadChunk(this, monitor, req, info,
				socketFactory, start, chunk);
		chunks[chunk].setEnd(ends[orig]);
		chunks[chunk].start();
		setActive(chunk, true);
	}

	public void setEnd(int index, long end) {
		ends[index] = end;
	}

	public void setActive(int index, boolean chunkActive) {
		 active[index] = chunkActive; 		
	}

	public long getStart(int index) {
		return starts[index];
	}

	public void setStart(int index, long start) {
		starts[index] = start;
	}
	
	

	public boolean isStopped() {
		return stopped;
	}

	public void removeChunk(int index) {
		active[index] = false;
		chunks[index] = null;
		new ChunkRemover(this, chunks, chunkCount, index).start();
	}

	public boolean pauseAll() {
		monitor.pause();
		for (int ic = 0; ic < chunkCount; ic++)
			if (chunks[ic] != null)
				chunks[ic].stop();
		return true;
	}

	/**
	 * Replaces the arrays with ones read from the state file, whose chunk count must match this
	 * download's.
	 */
	public void loadState() {
		DownloadStateStore dds = new DownloadStateStore();
		File state = info.getStateFile();
		starts = dds.readStarts(state, chunkCount);
		ends = dds.readEnds(state, chunkCount);
	}

	public boolean isActive(int index) {
		return active[index];
	}

	/**
	 * Splits size into equal ranges from the back; the last chunk also takes the remainder.
	 * Example: size 10 in 3 chunks gives range 3 and remainder 1: starts 0, 3, 6 and ends 2, 5, 10.
	 */
	public void initRanges() {
		long size = info.getSize();
		long range = size / chunkCount;
		long lastRange = size % chunkCount;
		starts[chunkCount - 1] = size - range - lastRange;
		ends[chunkCount - 1] = size;

		long pos = size - range - lastRange;
		for (int ic = chunkCount - 2; ic >= 0; ic--) {
			starts[ic] = pos - range;
			ends[ic] = pos - 1;
			pos -= range;
		}
	}

	public void cancel() {
		try {
			monitor.halt();
			File state = info.getStateFile();
			state.delete();
			stopped = true;
		} catch (Exception ex) {
		}
	}

	public DownloadInfo getInfo() {
		return info;
	}

	public int getMode() {
		 return mode;
	}

	@Override
	public void run() {

		stopped = false;
		chunks = new DownloadChunk[chunkCount];
		connection.setResource(info.getPath() + " HTTP/1.1");
		connection.setHost(info.getServer());
		String req = connection.buildRequest();
		chunks[0] = new DownloadChunk(this, null, req, info, socketFactory,
				0, 0);
		// The probe chunk is built without a monitor and is dropped once the mode is known; mode 4
		// stops before the monitor exists.
		mode = chunks[0].detectMode();
		if (mode == 4) return;

		monitor = new ChunkMonitor();
		monitor.setup(info, this);
		monitor.start();

		chunks[0] = null;
		starts[0] = 0;
		if (mode == 1) {

			if (info.isResuming()) {
				loadState();
			} else {
				initRanges();
			}

			for (int i = 0; i < chunkCount; i++) {
				connection.setRange(starts[i] + "-");
				req = connection.buildRequest();
				chunks[i] = new DownloadChunk(this, monitor, req, info,
						socketFactory, starts[i], i);
				chunks[i].setEnd(ends[i]);
				chunks[i].start();
			}
		} else if (mode == 0) {

			connection.setRange(starts[0] + "-");
			req = connection.buildRequest();
			chunks[0] = new DownloadChunk(this, monitor, req, info,
					socketFactory, starts[0], 0);
			// The single chunk runs from starts[0], set to 0 above, to the full size.
			ends[0] = info.getSize();
			chunks[0].setEnd(ends[0]);
			chunks[0].start();
		}

	}

}
