/*
 * Pairs two ints that are set once and then only read, whether they hold a cell or a pixel.
 */
package Board;

/**
 * Holds a row and a column. Board_2 uses it for cells (1-based) and, inside its mouse listener,
 * for raw pixel positions (row = y, col = x).
 */
public class Coordinate {
	/**
	 * Only the constructor assigns these fields, so a Coordinate never changes once it is created.
	 */
	private int row, col;
	
	/**
	 * Creates a coordinate
	 * @param row: row number (or y pixel)
	 * @param col: column number (or x pixel)
	 */
	public Coordinate(int row, int col) {
		this.row = row;
		this.col = col;
	}
	
	/**
	 * Returns the row
	 * @return row number
	 */
	public int getRow() {
		return row;
	}
	
	/**
	 * Returns the column
	 * @return column number
	 */
	public int getCol() {
		return col;
	}
}
