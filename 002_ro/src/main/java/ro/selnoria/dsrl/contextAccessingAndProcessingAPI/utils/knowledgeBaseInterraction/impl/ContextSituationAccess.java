package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.knowledgeBaseInterraction.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * The saved history of context situations: a list of situations serialized to
 * ./knowledgeBase/contextSituations.ser (relative to the working folder).
 */
public class ContextSituationAccess {

	/**
	 * Resolved against the process's working folder.
	 */
	public static final String SITUATIONS_FILE = "./knowledgeBase/contextSituations.ser";

	private ContextSituationAccess() {
	}

	/**
	 * The saved situations; none when nothing was saved yet or the file cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized Collection<ContextSituationDto> getSituations() {
		File file = new File(SITUATIONS_FILE);
		if (!file.exists()) {
			return new ArrayList<ContextSituationDto>();
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// Only the outer object is cast to a list; its elements are not checked.
			return (List<ContextSituationDto>) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// An unreadable file reads as an empty history and is logged, not thrown.
			GlobalLoopLogger.getLogger().info("Cannot read the context situations: " + e);
			return new ArrayList<ContextSituationDto>();
		}
	}

	/**
	 * Replaces the saved history with the given situations.
	 */
	public static synchronized void saveContextSituations(Collection<ContextSituationDto> situations) throws IOException {
		File file = new File(SITUATIONS_FILE);
		// A failed mkdirs shows up as the FileNotFoundException below.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			// Copied into an ArrayList, so the file always holds a List, as the readers cast.
			out.writeObject(new ArrayList<ContextSituationDto>(situations));
		}
	}

	/**
	 * Adds one situation to the saved history.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void saveContextSituation(ContextSituationDto situation) throws IOException {
		// Read, append and rewrite the whole file on each call, so the cost grows with the
		// history.
		Collection<ContextSituationDto> situations = new ArrayList<ContextSituationDto>();
		File file = new File(SITUATIONS_FILE);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				situations.addAll((List<ContextSituationDto>) in.readObject());
			} catch (ClassNotFoundException e) {
				throw new IOException("Cannot read the context situations", e);
			}
		}
		situations.add(situation);
		saveContextSituations(situations);
	}
}
