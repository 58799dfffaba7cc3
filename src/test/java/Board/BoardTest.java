/*
 * Covers Board_2 through its public calls. A shared helper fixes the piece size and turns the
 * board white, so each cell sits at a known pixel. Board pixels come from calling paintComponent
 * straight into an off-screen image, and each assertion reads one pixel with a helper. The
 * getClick test runs the blocking call on its own thread and delivers synthetic mouse events to
 * the board.
 */
package Board;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * One test for each job of the library, on a real Board_2 (run under Xvfb), plus the error paths
 * they rest on. Pixels are read from the board painted into an image, with 40 pixel cells drawn from
 * the offset (10, 10).
 */
public class BoardTest {
	/**
	 * These must match the size set in fixedBoard and the board's drawing origin, or every at()
	 * lookup reads the wrong cell.
	 */
	private static final int SIZE = 40, OFF = 10;
	private static final int RED = 0xff0000, BLUE = 0x0000ff, GREEN = 0x00ff00, WHITE = 0xffffff;

	/**
	 * Scaling is switched off first so that setPieceSize sticks, as the size test shows. The white
	 * background makes an empty cell read as WHITE.
	 */
	private static Board_2 fixedBoard(int rows, int columns) {
		Board_2 b = new Board_2(rows, columns, "test");
		b.togglePieceScaling();
		b.setPieceSize(SIZE);
		b.setNormalBoard(Color.WHITE);
		return b;
	}

	/**
	 * The image is the same 480 x 480 as the window, and any pixel the board leaves unpainted
	 * stays black.
	 */
	private static BufferedImage paint(Board_2 b) {
		BufferedImage img = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		b.paintComponent(g);
		g.dispose();
		return img;
	}

	/** Colour at pixel (dx, dy) inside the cell at 1-based row and column. */
	private static int at(BufferedImage img, int row, int column, int dx, int dy) {
		// The mask strips the alpha byte. For example, row 2, column 3 at dx 1 gives x = 10 + 2 *
		// 40 + 1 = 91.
		return img.getRGB(OFF + (column - 1) * SIZE + dx, OFF + (row - 1) * SIZE + dy) & 0xffffff;
	}

	@Test
	public void opensTitledWindowThatEndsTheProgram() {
		Board_2 row = new Board_2(5, "one row");
		assertEquals(1, row.getRows());
		assertEquals(5, row.getColumns());
		Board_2 b = new Board_2(3, 4, "grid");
		assertEquals(3, b.getRows());
		assertEquals(4, b.getColumns());
		JFrame f = (JFrame) SwingUtilities.getWindowAncestor(b);
		assertEquals("grid", f.getTitle());
		assertEquals(480, f.getWidth());
		assertEquals(480, f.getHeight());
		assertEquals(JFrame.EXIT_ON_CLOSE, f.getDefaultCloseOperation());
		assertTrue(f.isVisible());
	}

	@Test
	public void placesAndReadsPiecesAndRejectsOutOfRange() {
		Board_2 b = new Board_2(3, 4, "place");
		Piece blank = b.getBlankPiece(), p = new Piece(Color.RED), q = new Piece(Color.BLUE);
		// placePiece returns the piece it displaces, which is the blank piece at first. Positions
		// are 1-based, so row or column 0, or anything past the size, returns null and leaves the
		// grid unchanged, as the loop below confirms.
		assertSame(blank, b.placePiece(3, 4, p));
		assertSame(p, b.getPiece(3, 4));
		assertSame(p, b.placePiece(new Coordinate(3, 4), q));
		assertSame(q, b.getPiece(3, 4));
		assertNull(b.placePiece(0, 1, p));
		assertNull(b.placePiece(1, 0, p));
		assertNull(b.placePiece(4, 1, p));
		assertNull(b.placePiece(new Coordinate(1, 5), p));
		for(int i = 1; i <= 3; i++)
			for(int j = 1; j <= 4; j++)
				assertSame(i == 3 && j == 4 ? q : blank, b.getPiece(i, j));
		try {
			b.getPiece(4, 1);
			fail("getPiece out of range must throw");
		} catch(ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void removePiecePutsTheCurrentBlankPieceBack() {
		Board_2 b = new Board_2(2, 2, "remove");
		Piece blank = b.getBlankPiece(), other = new Piece(Piece.DRAW_NOTHING);
		b.placePiece(2, 1, new Piece());
		// removePiece takes 0-based positions, so (1, 0) clears cell (2, 1).
		b.removePiece(1, 0);
		assertSame(blank, b.getPiece(2, 1));
		// A new blank piece only affects later removals. Cell (1, 1) still holds the old one.
		b.setBlankPiece(other);
		assertSame(other, b.getBlankPiece());
		b.placePiece(1, 2, new Piece());
		b.removePiece(0, 1);
		assertSame(other, b.getPiece(1, 2));
		assertSame(blank, b.getPiece(1, 1));
	}

	@Test
	public void drawsEachModeHalfACellCentredAndImagesFillTheCell() {
		Board_2 b = fixedBoard(1, 6);
		BufferedImage yellow = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		yellow.setRGB(0, 0, 0xffff00);
		Piece square = new Piece(Color.RED), rounded = new Piece(), none = new Piece(Color.RED);
		square.setDrawSquare(Color.BLUE);
		rounded.setDrawRoundedSquare(Color.GREEN);
		none.setDrawNothing();
		// A mode value the Piece does not recognise is stored as -1 and draws nothing.
		Piece unknown = new Piece(Color.RED, 7);
		assertEquals(-1, unknown.getDraw());
		b.placePiece(1, 1, new Piece(Color.RED));
		b.placePiece(1, 2, square);
		b.placePiece(1, 3, rounded);
		b.placePiece(1, 4, new Piece(yellow));
		b.placePiece(1, 5, none);
		b.placePiece(1, 6, unknown);
		BufferedImage img = paint(b);
		// circle: centre filled, corner of its box not
		assertEquals(RED, at(img, 1, 1, 20, 20));
		assertEquals(WHITE, at(img, 1, 1, 11, 11));
		// square: fills its whole box, from a quarter to three quarters of the cell
		assertEquals(BLUE, at(img, 1, 2, 10, 10));
		// Pixel 29 is the last one inside the box, and 30 is the first one outside it.
		assertEquals(BLUE, at(img, 1, 2, 29, 29));
		assertEquals(WHITE, at(img, 1, 2, 30, 20));
		// rounded square: edges filled, corners cut
		assertEquals(GREEN, at(img, 1, 3, 10, 20));
		assertEquals(WHITE, at(img, 1, 3, 10, 10));
		// image: the whole cell
		assertEquals(0xffff00, at(img, 1, 4, 0, 0));
		assertEquals(0xffff00, at(img, 1, 4, 39, 39));
		// nothing, and an unknown mode: the board shows
		assertEquals(WHITE, at(img, 1, 5, 20, 20));
		assertEquals(WHITE, at(img, 1, 6, 20, 20));
	}

	@Test
	public void paintsNormalCheckeredAndPicturedBoards() {
		Board_2 b = fixedBoard(2, 3);
		assertEquals(WHITE, at(paint(b), 2, 3, 1, 1));
		b.setCheckeredBoard(Color.RED, Color.BLUE);
		BufferedImage img = paint(b);
		assertEquals(RED, at(img, 1, 1, 1, 1));
		assertEquals(BLUE, at(img, 1, 2, 1, 1));
		assertEquals(BLUE, at(img, 2, 1, 1, 1));
		// left half green, right half blue, scaled to the board, behind the pieces
		BufferedImage pic = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		pic.setRGB(0, 0, GREEN);
		pic.setRGB(1, 0, BLUE);
		b.setBoardPicture(pic);
		b.placePiece(2, 1, new Piece(Color.RED));
		img = paint(b);
		// The 2 x 1 picture is stretched over the three columns, so the left edge is green and the
		// far right is blue.
		assertEquals(GREEN, at(img, 1, 1, 1, 1));
		assertEquals(BLUE, at(img, 2, 3, 38, 38));
		assertEquals(RED, at(img, 2, 1, 20, 20));
		// Column 4 does not exist, so this pixel stays at the image's initial black, which shows
		// that nothing is drawn past the board.
		assertEquals(0, img.getRGB(OFF + 3 * SIZE + 1, OFF + 1) & 0xffffff);
		b.setNormalBoard(Color.WHITE);
		assertEquals(WHITE, at(paint(b), 1, 2, 1, 1));
	}

	@Test
	public void gridLinesCloseEveryCellInTheGridColour() {
		Board_2 b = fixedBoard(2, 3);
		assertFalse(b.hasGridLines());
		b.toggleGridLines(Color.RED);
		assertTrue(b.hasGridLines());
		BufferedImage img = paint(b);
		assertEquals(RED, at(img, 1, 1, 0, 20));
		assertEquals(RED, at(img, 1, 2, 20, 0));
		// Offset 40 is the closing line on the right and bottom edges of the last cell.
		assertEquals(RED, at(img, 2, 3, 40, 20));
		assertEquals(RED, at(img, 2, 3, 20, 40));
		assertEquals(WHITE, at(img, 1, 1, 20, 20));
		b.setGridLineColor(Color.BLUE);
		assertEquals(BLUE, at(paint(b), 1, 2, 0, 20));
		b.toggleGridLines();
		assertFalse(b.hasGridLines());
		assertEquals(WHITE, at(paint(b), 1, 2, 0, 20));
	}

	@Test
	public void pieceSizeFollowsThePanelWithinItsBoundsUnlessFixed() {
		Board_2 b = new Board_2(2, 5, "size");
		// Five is the larger of the two dimensions. For example, a 470 x 450 panel gives min(460,
		// 440) / 5 = 88.
		int fits = Math.min(b.getHeight() - OFF, b.getWidth() - OFF) / 5;
		assertTrue(fits > 10);
		paint(b);
		assertEquals(fits, b.getPieceSize());
		b.setMinPieceSize(fits + 7);
		paint(b);
		assertEquals(fits + 7, b.getPieceSize());
		// The minimum is lowered again first, so it does not sit above the new maximum.
		b.setMinPieceSize(10);
		b.setMaxPieceSize(fits - 3);
		paint(b);
		assertEquals(fits - 3, b.getPieceSize());
		b.togglePieceScaling();
		b.setPieceSize(200);
		paint(b);
		assertEquals(200, b.getPieceSize());
	}

	@Test
	public void getClickReturnsTheClickedCellAndIgnoresClicksOffTheBoard() throws Exception {
		Board_2 b = fixedBoard(8, 8);
		FutureTask<Coordinate> wait = new FutureTask<Coordinate>(b::getClick);
		Thread t = new Thread(wait);
		t.start();
		// The loop waits until getClick has parked its thread, so that no click is sent before the
		// listener is waiting.
		while(t.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		// These are (x, y) points left of the offset, above it, one pixel past the last column,
		// and one pixel below the last row.
		int[][] outside = {{5, 20}, {20, 5}, {OFF + 8 * SIZE, 20}, {20, OFF + 8 * SIZE}};
		for(int[] p : outside)
			click(b, p[0], p[1]);
		// The pause gives a wrongly accepted click time to finish the task.
		Thread.sleep(100);
		assertFalse(wait.isDone());
		// last pixel of the last row and column
		click(b, OFF + 8 * SIZE - 1, OFF + 8 * SIZE - 1);
		Coordinate c = wait.get(5, TimeUnit.SECONDS);
		assertEquals(8, c.getRow());
		assertEquals(8, c.getCol());
	}

	private static void click(Board_2 b, int x, int y) {
		// The synthetic click reaches the board's listeners without a real mouse.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	@Test
	public void rollDieGivesEveryValueFromOneToSix() {
		Board_2 b = new Board_2(1, "die");
		Set<Integer> seen = new HashSet<Integer>();
		// With 600 rolls, the chance that any face never appears is negligible, so the set should
		// reach 6.
		for(int i = 0; i < 600; i++) {
			int r = b.rollDie();
			assertTrue(r >= 1 && r <= 6);
			seen.add(r);
		}
		assertEquals(6, seen.size());
	}

	@Test
	public void paintTextOfASubclassIsPaintedLast() {
		Board_2 b = new Board_2(2, 2, "text") {
			@Override
			public void paintText(Graphics g) {
				g.setColor(Color.BLUE);
				g.fillRect(OFF, OFF, 200, 5);
			}
		};
		b.togglePieceScaling();
		b.setPieceSize(SIZE);
		b.toggleGridLines(Color.RED);
		b.placePiece(1, 1, new Piece(Color.GREEN, Piece.DRAW_SQUARE));
		BufferedImage img = paint(b);
		// The bar covers the top of row 1, including the grid line at its edge. The grid line
		// lower down, in row 2, is still red.
		assertEquals(BLUE, at(img, 1, 1, 0, 0));
		assertEquals(BLUE, at(img, 1, 2, 0, 2));
		assertEquals(RED, at(img, 2, 1, 0, 20));
	}
}
