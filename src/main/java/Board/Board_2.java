package Board;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Swing panel that opens its own frame and draws a grid of Piece references. placePiece, getPiece
 * and getClick use 1-based rows and columns, while removePiece takes 0-based indices.
 */
public class Board_2 extends JPanel {
	public final static int DRAW_NOTHING = 0;
	public final static int DRAW_IMAGE = 1;
	public final static int DRAW_CIRCLE = 2;
	public final static int DRAW_SQUARE = 3;
	public final static int DRAW_RNDSQUARE = 4;
	
	//grid properties:  how many rows and columns and sizes and offsets of board peices
	private int rows, columns, pieceSize;
	/**
	 * Every empty cell holds the same blankPiece object, so changing that object changes every
	 * empty cell at once.
	 */
	private Piece[][] grid;
	private int xOffset = 10, yOffset = 10;
	private int minSize = 10, maxSize = Integer.MAX_VALUE;
	
	//other miscellaneous properties
	private boolean gridLines = false;
	private boolean scalePieces = true;
	/**
	 * Holds raw pixel positions, row = y and col = x, written by the mouse listener; getClick
	 * converts them to a cell.
	 */
	private Coordinate click = null;
	
	//board color and image, set at default values
	private Image boardImg;	
	private Color color1, color2, gridColor = new Color(255, 255, 255);
	
	//blank piece used for all empty sqaures on board by deafult
	private Piece blankPiece;
	
	/**
	 * Creates a 1Dimensional board with a single row of "columns"
	 * @param columns: number of columns on grid
	 * @param name: name to appear in window
	 */
	public Board_2(int columns, String name) {
		this(1, columns, name);
	}
	
	/**
	 * Creates a 2Dimensional board with the given number of rows and columns
	 * @param rows: number of rows on grid
	 * @param columns: number of columns on grid
	 * @param name: name to appear in window
	 */
	public Board_2(int rows, int columns, String name) {
		// Double buffered, to reduce flicker on repaint.
		super(true);
		JFrame f = new JFrame(name);
		f.add(this);
		blankPiece = new Piece(DRAW_NOTHING);
		
		this.rows = rows;
		this.columns = columns;
		grid = new Piece[rows][columns];
		
		//initially all grid pieces are blank pieces
		for(int i = 0; i < rows; i++)
			for(int j = 0; j < columns; j++)
				grid[i][j] = blankPiece;
		
		//detects a mouse click.  Checks whether or not the mouse was clicked onto a board peice
		//if a grid peice was not clicked, mouse clicks has no effect on application/program
		addMouseListener(new MouseInputAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x = (int) e.getPoint().getX();
				int y = (int) e.getPoint().getY();
				// Same monitor that getClick waits on; notifyAll wakes the thread blocked there.
				synchronized(Board_2.this) {
					int curX = xOffset, curY = yOffset, nextX, nextY;
					nextX = getColumns() * getPieceSize() + xOffset;
					nextY = getRows() * getPieceSize() + yOffset;
					if(x >= curX && y >= curY && x < nextX && y < nextY) {
						click = new Coordinate(y, x);
						Board_2.this.notifyAll();
					}
				}
			}
		});
		
		//sets extra properties for JFrame and makes it visible
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(480, 480);
		f.setVisible(true);
	}
	
	/**
	 * Shapes are half a cell wide and inset by a quarter cell, so they sit centred. With pieceSize
	 * 40, column 2 and xOffset 10, x = 80 + 10 + 10 = 100 and the width is 20.
	 */
	public void paintPieces(Graphics g) {
		for(int i = 0; i < rows; i++) {
			for(int j = 0; j < columns; j++) {
				switch(grid[i][j].getDraw()) {
					//nothing
					case DRAW_NOTHING:
						break;
					//draw image
					case DRAW_IMAGE:
						// Images fill the whole cell, unlike the shapes.
						g.drawImage(grid[i][j].getImage(), getPieceSize() * j + xOffset, getPieceSize() * i + yOffset, pieceSize, pieceSize, this);
						break;
					//draw circle
					case DRAW_CIRCLE:
						g.setColor(grid[i][j].getColor());
						g.fillOval(getPieceSize() * j + xOffset + pieceSize / 4, getPieceSize() * i + pieceSize / 4 + yOffset, pieceSize / 2, pieceSize / 2);
						break;
					//draw square
					case DRAW_SQUARE:
						g.setColor(grid[i][j].getColor());
						g.fillRect(getPieceSize() * j + xOffset + pieceSize / 4, getPieceSize() * i + pieceSize / 4 + yOffset, pieceSize / 2, pieceSize / 2);
						break;
					//draw rounded square
					case DRAW_RNDSQUARE:
						g.setColor(grid[i][j].getColor());
						g.fillRoundRect(getPieceSize() * j + xOffset + pieceSize / 4, getPieceSize() * i + pieceSize / 4 + yOffset, pieceSize / 2, pieceSize / 2, pieceSize / 4, pieceSize / 4);
						break;
				}
			}
		}
	}
	
	public void paintText(Graphics g) {
		
	}

	/**
	 * Draws columns + 1 vertical and rows + 1 horizontal lines so the outer border is closed, then
	 * restores the caller's colour.
	 */
	public void paintGridLines(Graphics g) {
		Color temp = g.getColor();
		g.setColor(gridColor);
		for(int i = 0; i <= columns; i++)
			g.drawLine(getPieceSize() * i + xOffset, yOffset, getPieceSize() * i + xOffset, getPieceSize() * rows + yOffset);
		for(int i = 0; i <= rows; i++)
			g.drawLine(xOffset, getPieceSize() * i + yOffset, getPieceSize() * columns + xOffset, getPieceSize() * i + yOffset);
		g.setColor(temp);
	}
	
	public void paintBoard(Graphics g) {
		// An image takes precedence, then a checkered board (color2 set), then a solid color1.
		if(boardImg != null)
			g.drawImage(boardImg, xOffset, yOffset, columns * pieceSize, rows * pieceSize, this);
		else if(color2 != null) {
			Color temp = null;
			for(int i = 0; i < rows; i++) {
				
				// temp is flipped before each cell is painted, so even rows start with color1 and
				// odd rows with color2.
				if(i % 2 == 0)
					temp = color2;
				else
					temp = color1;
				
				for(int j = 0; j < columns; j++) {
					if(temp == color1)
						temp = color2;
					else
						temp = color1;
					g.setColor(temp);
					g.fillRect(getPieceSize() * j + xOffset, getPieceSize() * i + yOffset, pieceSize, pieceSize);
				}
			}
		} else {
			g.setColor(color1);
			g.fillRect(xOffset, yOffset, columns * pieceSize, rows * pieceSize);
		}

	}
	
	/**
	 * Paint the grid and everything on it.
	 */
	public void paintComponent(Graphics g) {
		// Dividing by the larger of columns and rows keeps square cells that fit both ways. For
		// example, a 460x440 panel with 8x8 cells gives min(430, 450) / 8 = 53.
		if(scalePieces) {
			setPieceSize(Math.min(getHeight() - yOffset, getWidth() - xOffset) / Math.max(columns, rows));
			
			//clamps the peice size between the minimum and maximum sizes
			if(getPieceSize() < getMinPieceSize())
				setPieceSize(getMinPieceSize());
			else if(getPieceSize() > getMaxPieceSize())
				setPieceSize(getMaxPieceSize());
		}
		
		//calls methods that print graphics
		paintBoard(g);
		paintPieces(g);
		if(gridLines)
			paintGridLines(g);
		paintText(g);
	}
	
	/**
	 * Removes the piece on board.location indicated by integer data.  Sets it to the blank piece.
	 * @param row: row index of location (numbered from top to bottom, starting at 0)
	 * @param column: column index of location (numbered from left to right, starting at 0)
	 */
	public void removePiece(int row, int column) {
		// Indices here are 0-based with no bounds check. Unlike placePiece, this repaints.
		grid[row][column] = getBlankPiece();
		repaint();
	}
	
	public Piece getPiece(int row, int column) {
		// 1-based; values out of range throw ArrayIndexOutOfBoundsException.
		return grid[row - 1][column - 1];
	}
	
	/**
	 * Matrix: Returns number of rows on board
	 * @return number of rows
	 */
	public int getRows() {
		return rows;
	}
	
	/**
	 * Matrix: Returns number of columns on board
	 * @return number of columns
	 */
	public int getColumns() {
		return columns;
	}
	
	/**
	 * Square size of the pieces (gets pixels of the square height and width)
	 * @return square size of pieces
	 */
	public int getPieceSize() {
		return pieceSize;
	}
	
	/**
	 * Minimum piece size.  By default it is 10.
	 * @return minimum size of pieces
	 */
	public int getMinPieceSize() {
		return minSize;
	}
	
	/**
	 * Maximum piece size.  By default no maximum is set
	 * @return maximum size of the pieces
	 */
	public int getMaxPieceSize() {
		return maxSize;
	}
	
	/**
	 * Returns a coordinate of where the grid was clicked
	 * @return coordinate of grid board click
	 */
	public Coordinate getClick() {
		// Blocks until the next click inside the board. The old click is cleared so it cannot be
		// returned again. Calling this on the event dispatch thread would stop the listener from
		// ever running.
		Coordinate returnedClick = null;
		synchronized(this) {
			click = null;
			// The loop guards against spurious wakeups.
			while(click == null) {
				try {
					wait();
				} catch(Exception e) {
					e.printStackTrace();
					// Any interruption ends the program with status 0.
					System.exit(0);
				}
			}
			
			//calculates row and column of mouse click
			int col = (click.getCol() - xOffset) / pieceSize, row = (click.getRow() - yOffset) / pieceSize;
			returnedClick = new Coordinate(++row, ++col);
		}
		return returnedClick;
	}
	
	//gets the blank piece used as the default piece for each location of the 2D array
	public Piece getBlankPiece() {
		return blankPiece;
	}
	
	//returns if the grid lines are turned on
	public boolean hasGridLines() {
		return gridLines;
	}
	
	/**
	 * Overrides the piece in the location indicated by the integer data
	 * @param row: row number of location (numbered from top to bottom)
	 * @param column: column number of location (numbered from left to right)
	 * @param piece: object of new piece placed on board
	 * @return object of piece previously at the location (useful for eating other pieces, etc.)
	 */
	public Piece placePiece(int row, int column, Piece piece) {
		return placePiece(new Coordinate(row, column), piece);
	}
	
	/**
	 * Overrides the piece in the location indicated by given coordinate data
	 * @param c: coordinate object indicating location of new piece
	 * @param piece: object of piece placed on board
	 * @return object of piece previously at the location (useful for eating other pieces, etc.)
	 */
	public Piece placePiece(Coordinate c, Piece piece) {
		// Out of range returns null and leaves the grid unchanged. This method does not repaint.
		if(c.getRow() > 0 && c.getCol() > 0 && c.getRow() <= rows && c.getCol() <= columns) {
			Piece temp = grid[c.getRow() - 1][c.getCol() - 1];
			grid[c.getRow() - 1][c.getCol() - 1] = piece;
			return temp;
		} else
			return null;
	}
	
	/**
	 * Sets square size of the pieces
	 * @param pieceSize: size in pixels of square
	 */
	public void setPieceSize(int pieceSize) {
		this.pieceSize = pieceSize;
	}
	
	/**
	 * Sets the minumum width and height of a piece
	 * @param minSize: the minumum size a piece should have
	 */
	public void setMinPieceSize(int minSize) {
		this.minSize = minSize;
	}
	
	/**
	 * Sets the maximum width and height of a piece
	 * @param maxSize: the maximum size a piece should have
	 */
	public void setMaxPieceSize(int maxSize) {
		this.maxSize = maxSize;		
	}
	
	//sets the default blank piece
	public void setBlankPiece(Piece blankPiece) {
		// Affects only later removePiece calls; cells already holding the old blank keep it.
		this.blankPiece = blankPiece;
	}
	
	/**
	 * Sets the color of the grid lines
	 * @param color: new color of lines
	 */
	public void setGridLineColor(Color color) {
		gridColor = color;
	}
	
	/**
	 * Sets a picture of the board to something you set.  The picture will be behind all pieces placed on board and scaled to the size of board
	 * @param image: new image
	 */
	public void setBoardPicture(Image image) {
		boardImg = image;
	}
	
	/**
	 * Makes a checkered board.
	 * Both colors shouldn't be infact null
	 * @param color1: color of first set of squares (color of upper-leftmost square)
	 * @param color2: color of second set of squares (first square diogonal to color 1 square)
	 */
	public void setCheckeredBoard(Color color1, Color color2) {
		this.color1 = color1;
		this.color2 = color2;
		// Cleared because an image would hide the checkered pattern.
		this.boardImg = null;
	}
	
	/**
	 * Paints the whole background one color
	 * @param color: color in which to paint whole background
	 */
	public void setNormalBoard(Color color) {
		this.color1 = color;
		// A null color2 selects the solid fill in paintBoard.
		this.color2 = null;
		this.boardImg = null;
	}
	
	/**
	 * Sets the grid lines to appear or disappear
	 */
	public void toggleGridLines() {
		gridLines = !gridLines;
	}
	
	/**
	 * Sets grid line status to whatever it currently isn't (turn on or off) and also sets the color
	 * @param color: new color of lines
	 */
	public void toggleGridLines(Color color) {
		toggleGridLines();
		setGridLineColor(color);
	}
	
	/**
	 * Turns on or off scaling of the piece size to the size of the panel
	 */
	public void togglePieceScaling() {
		scalePieces = !scalePieces;
	}
	
	public int rollDie() {
		// Returns 1 to 6 inclusive.
		Random r = new Random();
		return r.nextInt(6) + 1;
	}
}
