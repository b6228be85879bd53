package gama.api.types.file;

/**
 * Stand-in for the host platform's API: a file, by its path.
 */
public class GamaFile {

	private final String path;

	public GamaFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}
}
