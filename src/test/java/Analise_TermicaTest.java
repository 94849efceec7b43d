/*
 * Tests for a Processing sketch that start one window for the whole class, then change it only by
 * posting synthetic mouse and key events and reading its public fields. Each helper posts events
 * and then waits for frames, so the assertions read state after the sketch has processed the
 * input. The single static sketch keeps whatever screen and points earlier tests left behind. For
 * that reason the @BeforeEach method first walks back to the start screen.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// Drives one real sketch, started as main() starts it, through its own mouse and key handling.
public class Analise_TermicaTest {

  /**
   * Shared by every test, and test order is not fixed, so no test may assume a fresh sketch.
   */
  static Analise_Termica sketch;

  @BeforeAll
  static void start() {
    sketch = new Analise_Termica();
    // runSketch returns before anything is drawn, so start() blocks until a few frames have run.
    PApplet.runSketch(new String[] {"Analise_Termica"}, sketch);
    until(() -> sketch.frameCount > 2);
  }

  @AfterAll
  static void stop() {
    sketch.frame.dispose();
    sketch.dispose();
  }

  /**
   * Polls every 5 ms and fails the calling test with "timed out" after 60 seconds.
   */
  static void until(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  static void frames() {
    int f = sketch.frameCount;
    // The frame count is copied into f first because it keeps changing and the lambda needs a
    // fixed value. Waiting for f + 2 ensures that at least one whole frame runs after the events
    // were posted.
    until(() -> sketch.frameCount > f + 1);
  }

  static void mouse(int action, float x, float y) {
    // Coordinates are rounded to whole pixels; the modifiers are 0, the button is left and the
    // click count is 1.
    sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, Math.round(x), Math.round(y), PApplet.LEFT, 1));
  }

  static void click(float x, float y) {
    mouse(MouseEvent.PRESS, x, y);
    mouse(MouseEvent.RELEASE, x, y);
    frames();
  }

  static void drag(float x, float y) {
    mouse(MouseEvent.PRESS, x, y);
    // The drag goes to the same point as the press, so any code that follows the mouse while
    // dragging sees the target position.
    mouse(MouseEvent.DRAG, x, y);
    mouse(MouseEvent.RELEASE, x, y);
    frames();
  }

  static void type(String keys) {
    for (char c : keys.toCharArray()) {
      // The char is used as both key and key code; "\n" is what ends a typed entry in these tests.
      sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, c, c));
    }
    frames();
  }

  // back to the start screen, whatever screen the last test left open
  @BeforeEach
  void home() {
    // Rows are indexed by activeScreen, from 0 to 5, and hold x,y click pairs. Screens 3 and 5
    // first return to screen 2 and then use (50,25) from there.
    int[][] way = {{}, {50, 25}, {50, 25}, {590, 163, 50, 25}, {684, 64}, {705, 62, 50, 25}};
    int[] spots = way[sketch.activeScreen];
    for (int i = 0; i < spots.length; i += 2) {
      click(spots[i], spots[i + 1]);
    }
    assertEquals(0, sketch.activeScreen);
  }

  static Analise_Termica.Pontos diagram() {
    // The start screen's button at (540,318) opens screen 2. The returned Pontos is the active
    // point object itself, so later reads of its fields follow its changes.
    click(540, 318);
    assertEquals(2, sketch.activeScreen);
    return sketch.p[sketch.activePoint];
  }

  @Test
  void startScreenOpensAnimationAndDiagram() {
    click(260, 318);
    assertEquals(1, sketch.activeScreen);
    home();
    diagram();
  }

  @Test
  void creditsOpenAndClose() {
    click(730, 20);
    assertEquals(4, sketch.activeScreen);
    click(684, 64);
    assertEquals(0, sketch.activeScreen);
  }

  @Test
  void animationStepsForwardAndBackThenOpensDiagram() {
    click(260, 318);
    // The order of trigger values that the forward button at (677,105) steps through; the back
    // button at (647,105) walks the same list in reverse.
    int[] steps = {0, 1, 11, 21, 31, 41, 51, 2, 3, 4, 5};
    assertEquals(0, sketch.trigger);
    for (int i = 1; i < steps.length; i++) {
      click(677, 105);
      assertEquals(steps[i], sketch.trigger);
    }
    for (int i = steps.length - 2; i >= 0; i--) {
      click(647, 105);
      assertEquals(steps[i], sketch.trigger);
    }
    for (int i = 1; i < steps.length; i++) {
      click(677, 105);
    }
    // Waits until the animation has moved eixo_x below 432, so the later check of 432 proves the
    // value was reset.
    until(() -> sketch.eixo_x < 432);
    click(677, 105);
    assertEquals(2, sketch.activeScreen);
    assertEquals(0, sketch.trigger);
    assertEquals(432, sketch.eixo_x);
    home();
    click(260, 318);
    click(677, 105);
    assertEquals(1, sketch.trigger);
    click(50, 25);
    assertEquals(0, sketch.activeScreen);
    assertEquals(0, sketch.trigger);
  }

  @Test
  void leverRuleGivesPhasesAndFractions() {
    Analise_Termica.Pontos p = diagram();
    drag(265, 300);
    assertEquals(2, sketch.state);
    // Lever rule: wl is the distance from px to x_bezier2 divided by the width between the two
    // curves, and walpha is the remainder up to 1.
    assertEquals(1, sketch.wl + sketch.walpha, 1e-6);
    assertEquals((sketch.x_bezier2 - p.px) / (sketch.x_bezier2 - sketch.x_bezier), sketch.wl, 1e-6);
    assertTrue(sketch.wl > 0 && sketch.wl < 1);
    drag(265, 200);
    assertEquals(1, sketch.state);
    assertEquals(1, sketch.wl);
    drag(265, 400);
    assertEquals(4, sketch.state);
    assertEquals(1, sketch.walpha);
    // Both drags start away from the earlier spots; the point is expected at the fixed px/py
    // below, not at the mouse position.
    drag(300, 500);
    assertEquals(200, p.px);
    assertEquals(300, p.py);
    drag(95, 250);
    assertEquals(200, p.px);
    assertEquals(150, p.py);
  }

  @Test
  void typedTemperatureAndCompositionMoveThePoint() {
    Analise_Termica.Pontos p = diagram();
    click(600, 380);
    type("1300\n");
    assertEquals(1300, p.pt);
    assertEquals(198.5f, p.py, 1e-3);
    click(600, 380);
    // 900 is not accepted: py keeps its 1300 value and info_in drops to 0, so the field is closed
    // anyway.
    type("900\n");
    assertEquals(198.5f, p.py, 1e-3);
    assertEquals(0, sketch.info_in);
    click(600, 360);
    type("25\n");
    assertEquals(82.75f, p.px, 1e-3);
    assertEquals(25, p.pc, 1e-3);
  }

  @Test
  void pointsAreAddedSelectedAndDeleted() {
    diagram();
    click(708, 253);
    // Each click at (708,253) adds a point and makes it active, so two clicks bring the count from
    // 1 to 3.
    click(708, 253);
    assertEquals(3, sketch.nPoint);
    assertEquals(2, sketch.activePoint);
    assertEquals(397, sketch.p[2].py);
    Analise_Termica.Pontos third = sketch.p[2];
    click(600, 253);
    click(600, 280);
    assertEquals(0, sketch.activePoint);
    Analise_Termica.Pontos first = sketch.p[0];
    click(600, 253);
    click(666, 280);
    assertEquals(3, sketch.nPoint);
    assertEquals(0, sketch.activePoint);
    assertSame(first, sketch.p[0]);
    click(600, 253);
    // Removing p[1] moves the later points down one slot, so the old p[2] becomes p[1]; the
    // earlier click at (666,280) left the count unchanged.
    click(666, 307);
    assertEquals(2, sketch.nPoint);
    assertSame(third, sketch.p[1]);
    for (int i = 0; i < 4; i++) {
      click(708, 253);
    }
    // 2 points plus 4 adds would give 6, but nPoint stops at 5.
    assertEquals(5, sketch.nPoint);
    click(600, 253);
    click(600, 402);
    assertEquals(0, sketch.dropb);
    assertEquals(4, sketch.activePoint);
  }

  @Test
  void coolingExplanationPausesAtEachStageAndEnds() {
    Analise_Termica.Pontos p = diagram();
    drag(265, 400);
    // The button sits right after the label text, so its x is 575 plus the label's width.
    click(575 + sketch.textWidth("Explica\u00e7\u00e3o:"), 540);
    assertEquals(1, sketch.simulacao);
    assertEquals(0, p.py);
    // Pairs of {iframe, state} at which the explanation pauses. A click at the point's window
    // position (px+305, py+178) lets it go on.
    int[][] pauses = {{1, 1}, {3, 1}, {4, 2}, {6, 2}, {7, 4}};
    for (int[] pause : pauses) {
      until(() -> sketch.iframe == pause[0] && sketch.state == pause[1]);
      frames();
      assertEquals(pause[0], sketch.iframe);
      if (pause[0] == 6) {
        assertEquals(0.5f, sketch.wl, 0.011f);
      }
      click(p.px + 305, p.py + 178);
    }
    until(() -> sketch.simulacao == 0);
    assertEquals(300, p.py);
    assertEquals(0, sketch.iframe);
  }

  @Test
  void profileEditorChangesCurvesAndTemperatures() {
    Analise_Termica.Pontos p = diagram();
    drag(105, 400);
    assertEquals(1, sketch.state);
    click(130, 540);
    assertEquals(3, sketch.activeScreen);
    click(221, 216);
    drag(500, 260);
    assertEquals(100, sketch.y1anchor);
    // state changes to 4 only after a frame has redrawn with the moved anchor.
    frames();
    assertEquals(4, sketch.state);
    click(397, 380);
    type("1200\n");
    assertEquals(1200, sketch.temp1);
    click(397, 380);
    type("1600\n");
    assertEquals(1200, sketch.temp1);
    click(250, 322);
    // The click at (250,322) restores the defaults, y1anchor 190 and temp1 1000.
    assertEquals(190, sketch.y1anchor);
    assertEquals(1000, sketch.temp1);
    click(590, 163);
    assertEquals(2, sketch.activeScreen);
    assertEquals(1, sketch.state);
  }

  @Test
  void helpOpensFromButtonAndF1() {
    diagram();
    click(740, 25);
    assertEquals(5, sketch.activeScreen);
    click(705, 62);
    assertEquals(2, sketch.activeScreen);
    // F1 arrives as a coded key with key code 112.
    sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, (char) PApplet.CODED, 112));
    frames();
    assertEquals(5, sketch.activeScreen);
  }
}
