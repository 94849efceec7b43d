/*
 * Runs an interactive Processing lesson on cooling curves and a two-component phase diagram. The
 * activeScreen field switches it between a start page, a step-by-step cooling-curve animation, the
 * diagram, a curve editor, credits and help. draw() repaints only the current screen each frame,
 * while the mouse and key handlers change activeScreen and the shared fields that every screen
 * reads. The two diagram curves are stored in editor coordinates (y1anchor, y2anchor, x1..y4);
 * drawPerfil edits them, and drawDiagrama scales them with escala, where alavanca turns the active
 * point's position into a phase state and liquid and solid fractions. Those fractions feed the
 * info panel, the grain picture and the cooling walk-through in cooling(). setup() must load every
 * image and font before the first frame, because the draw methods use them directly.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;



public class Analise_Termica extends PApplet {

PGraphics Perfil, Diagrama, Animacao, Inicio, Grains;

PFont verdana;
PImage backgnd, p_curve, subtitles;
/**
 * Screen index read by draw(): 0 start page, 1 animation, 2 phase diagram, 3 curve editor, 4
 * credits, 5 help overlay.
 */
int activeScreen = 0;
int cgrain;


/**
 * Loads every asset by file name and creates the off-screen buffers; a file that cannot be loaded
 * leaves its field null.
 */
public void setup() {
  // The 800 by 600 window is the coordinate space of all the hard-coded hit boxes in the mouse
  // handlers.
  size(800, 600);
  backgnd = loadImage("back.jpg");
  inicio = loadImage("textoinicio.png");
  subtitles = loadImage("sub.png");
  b_ani0 = loadImage("b_ani0.png"); 
  b_ani1 = loadImage("b_ani1.png");
  b_ani2 = loadImage("b_ani2.png"); 
  b_dia0 = loadImage("b_dia0.png"); 
  b_dia1 = loadImage("b_dia1.png"); 
  b_dia2 = loadImage("b_dia2.png"); 
  b_help0 = loadImage("b_help0.png");
  b_help1 = loadImage("b_help1.png");
  b_help2 = loadImage("b_help2.png");
  credits = loadImage("credits.png");
  b1 = loadImage("inicio_b1.png");
  b2 = loadImage("inicio_b2.png");
  p_curve = loadImage("curva.png"); 
  p_back = loadImage("p_back.png");
  b1_on = loadImage("b1_on.png"); 
  b1_off = loadImage("b1_off.png"); 
  b_temp = loadImage("b_temp.png"); 
  b_temp_on = loadImage("b_temp_on.png"); 
  b_reset0 = loadImage("b_reset0.png"); 
  b_reset1 = loadImage("b_reset1.png"); 
  b_reset2 = loadImage("b_reset2.png");
  t_ptoA = loadImage("ptoA.png"); 
  t_ptoB = loadImage("ptoB.png"); 
  t_liquidus = loadImage("liquidus.png"); 
  t_solidus = loadImage("solidus.png"); 
  verdana = loadFont("Verdana-12.vlw"); 
  eixo = loadImage("eixo.png");
  tbox = loadImage("caixa1.png");
  tboxc = loadImage("caixac.png");   
  balao = loadImage("balao_l.png");
  fwd = loadImage("fwd.png");
  bwd = loadImage("bwd.png");
  stp = loadImage("stp.png"); 
  // Fills all 15 slots of exp_txt, from txt0.png to txt14.png; drawAnimacao indexes them directly
  // by step.
  for (int i = 0; i < exp_txt.length; i++) {
    exp_txt[i] = loadImage("txt"+i+".png");
  }
  calibri = loadFont("Calibri-15.vlw");
  calibri10 = loadFont("Calibri-10.vlw"); 
  title = loadImage("title.png");
  diagrama = loadImage("diagrama.png");
  infobox = loadImage("info1.png");
  info_s = loadImage("info_s.png");
  drop = loadImage("drop.png");
  plus = loadImage("plus.png");
  adrop = loadImage("drop_active.png");
  sdrop = loadImage("drop_sel.png");
  aplus = loadImage("+_active.png");
  splus = loadImage("+_sel.png"); 
  xp = loadImage("xp.png");
  setad = loadImage("setad.png");
  setac = loadImage("setac.png");
  fade = loadImage("teste.png");
  pactive = loadImage("point_active.png"); 


  // The loop counter is a local that hides the cgrain field, so loading the 14 grain images leaves
  // the field untouched.
  for (int cgrain = 0; cgrain < grain.length; cgrain++) {
     grain[cgrain] = loadImage("grain"+cgrain+".png"); 
   } 
   // This assignment targets the field, because the loop variable above has gone out of scope.
   cgrain =0;
   me_screen= loadImage("canto1.png");
   me_mask = loadImage("me_mask.png");
    b_mod0 = loadImage("b_mod0.png"); 
    b_mod1 = loadImage("b_mod1.png"); 
    b_mod2 = loadImage("b_mod2.png");
    b_play0 = loadImage("b_play0.png");
    b_play1 = loadImage("b_play1.png");
    b_play2 = loadImage("b_play2.png"); 
    b_instruc0 = loadImage("b_instruc0.png");
    b_instruc1 = loadImage("b_instruc1.png");
    b_instruc2 = loadImage("b_instruc2.png"); 
    b_ti0 = loadImage("b_ti0.png");
    b_ti1 = loadImage("b_ti1.png");
    b_ti2 = loadImage("b_ti2.png");
    scr_help = loadImage("scr_help.png"); 
    text1 = loadImage("text1.png"); 
    text2 = loadImage("text2.png"); 
    text3 = loadImage("text3.png");
    text4 = loadImage("text4.png"); 
    text5 = loadImage("text5.png");
    box15 = loadImage("box15.png");
    goon0 = loadImage("goon0.png");
    goon1 = loadImage("goon1.png"); 
    title_micro = loadImage("title_micro.png"); 
  // Perfil, Diagrama and Inicio match the window size; Animacao is 600 by 400.
  Perfil = createGraphics(800, 600, JAVA2D); 
  Diagrama = createGraphics(800, 600, JAVA2D); 
  Animacao = createGraphics(600, 400, JAVA2D); 
  Inicio = createGraphics(800, 600, JAVA2D); 
  smooth();
  noStroke();
}

public void draw() {
  // case 5 has no break and continues into default, which only breaks, so the help screen is still
  // drawn once per frame.
  switch(activeScreen) {
    case 0:
      drawInicio();
      break;
    case 1:
      drawAnimacao();  
      break;
    case 2: 
      drawDiagrama();  
      break;
    case 3:
      drawPerfil();  
      break;
    case 4:
      drawCredits();  
      break;
    case 5:
      drawHelp();
    default:
      break;
  }
}

/**
 * Dragging edits either the curve editor (screen 3) or the active point on the diagram (screen 2).
 * The offsets 195 and 160 undo the translate(195, 160) used by drawPerfil, and the offset 100
 * undoes the diagram's translate(100, 100).
 */
public void mouseDragged() {
  // The editor drag area is x 415–581, y 180–379. opcao picks what the drag changes: 1 the left
  // end height, 2 the right end height, 3 the control points of the first curve, 4 those of the
  // second.
  if (activeScreen == 3 && mouseX >= 415 && mouseX <= 581 && mouseY >= 180 && mouseY <=379) {
    if (opcao == 1) 
      y1anchor = mouseY - 160;
    if (opcao == 2)
      y2anchor = mouseY - 160;
    if (opcao == 3) {
      // The left half moves the first control point and the right half the second. Setting a1 or
      // a2 makes drawPerfil draw a guide line from the matching end to the cursor.
      if (mouseX >= 415 && mouseX <= 498 && mouseY >= 180 && mouseY <=379) {
        a1 = 1;
        a2 = 0;
        // The first curve's control point must stay left of and above the matching control point
        // of the second curve. With the defaults x1 = 285 and y1 = 155, the drag only applies
        // while mouseX < 480 and mouseY < 315.
        if (mouseX < x1+195 && mouseY < y1+160) {
          x3 = mouseX-195;
          y3 = mouseY-160;
        }
      }
      if (mouseX > 498 && mouseX <= 581 && mouseY >= 180 && mouseY <=379) {
        a1 = 0;
        a2 = 1;
        if (mouseX < x2+195 && mouseY < y2+160) {
          x4 = mouseX-195;
          y4 = mouseY-160;
        }
      }
    }
    if (opcao == 4) {
      if (mouseX >= 415 && mouseX <= 498 && mouseY >= 180 && mouseY <=379) {
        a1 = 1;
        a2 = 0;
        // Mirrors the rule above: the second curve's control points can only move right of and
        // below those of the first curve, so the two curves keep their order.
        if (mouseX > x3+195 && mouseY > y3+160) {
          x1 = mouseX-195;
          y1 = mouseY-160;
        }
      }
      if (mouseX > 498 && mouseX <= 581 && mouseY >= 180 && mouseY <=379) {
        a1 = 0;
        a2 = 1;
        if (mouseX > x4+195 && mouseY > y4+160) {
          x2 = mouseX-195;
          y2 = mouseY-160;
        }
      }
    }
  }
  if (activeScreen ==2) {
    // A free drag inside the 331 by 397 plot moves both coordinates. lock_axis stays 0 until the
    // cursor enters an axis strip; after that, only one coordinate follows for the rest of the
    // drag.
    if (mouseX >= 100 && mouseX <= 431 && mouseY >= 100 && mouseY < 497 &&lock_axis == 0) {
      p[activePoint].px = mouseX-100;
      p[activePoint].py = mouseY-100;
      alavanca();
    }
        // The strip just below the plot (y 497–508) moves only the composition, and the strip to
        // its left (x 89–100) moves only the temperature.
        if (mouseX >= 100 && mouseX <= 431 && mouseY >= 497 && mouseY <= 508) {
          lock_axis = 1;
          p[activePoint].px = mouseX-100;
          alavanca();
        }
        if (mouseX >= 89 && mouseX <= 100 && mouseY >= 100 && mouseY <= 497) {
          lock_axis = 1;
          p[activePoint].py = mouseY-100;
          alavanca();
        }


  }
 
  
}

/**
 * The blocks below have no else between them, so when one changes activeScreen, the later blocks
 * test the same click against the new screen's regions. The image() calls draw a pressed-button
 * frame that lasts only until the next draw() repaints the screen.
 */
public void mousePressed() {
  if (activeScreen==4 && mouseX > 673 && mouseX < 695 && mouseY > 55 && mouseY <73) {
    activeScreen = 0;
  }
  if (activeScreen ==5 && mouseX > 694 && mouseX < 716 && mouseY > 53 && mouseY <71) {
    activeScreen = 2;
  }
  if (activeScreen==0) {
    if (mouseX > 198 && mouseX < 324 && mouseY > 300 && mouseY <337) {
      image(b_ani2, 199, 301);
      activeScreen=1;
    }
    if (mouseX > 479 && mouseX < 605 && mouseY > 300 && mouseY <337) {
      image(b_dia2, 479, 300);
      activeScreen=2;
    }
    if (mouseX > 670 && mouseX < 795 && mouseY > 5 && mouseY <41) {
      image(b_help2, 670, 5);
      activeScreen=4;
    }
  }
  if (activeScreen ==1) {
    // Back runs before the check further down, so a click where both regions overlap while trigger
    // is 5 first steps back to 4 and then no longer matches trigger == 5.
    if (mouseX > 640 && mouseX <=654 && mouseY >= 97 && mouseY <= 116) {
      back_ani();
    }
    if (mouseX > 610 && mouseX <= 625 && mouseY >= 97 && mouseY <= 116 && trigger == 5) {
      reset();
    }
    if (mouseX > 670 && mouseX <= 684 && mouseY >= 97 && mouseY <= 116) {
      forw_ani();
    }
    if (mouseX > 640 && mouseX <= 661 && mouseY >= 102 && mouseY <= 119 && trigger == 5) {
      trigger = 6;
    }
    // Leaving to the start page calls reset(), so the animation starts again from step 0 next
    // time.
    if (mouseX >10 && mouseX <110 && mouseY >10 && mouseY <40) {
      image(b_ti2, 10, 10); 
      reset();
      activeScreen=0;
    }
  }

  if (activeScreen==2) {
    if (mouseX > 100 && mouseX < 168 && mouseY > 525 && mouseY <553) {
      activeScreen = 3;
      image(b_mod2, 100, 525);
    }
    if (mouseX > 690 && mouseX < 790 && mouseY > 10 && mouseY <40) { 
      image(b_instruc2, 690, 10);
      activeScreen=5;
    }
    if (mouseX >10 && mouseX <110 && mouseY >10 && mouseY <40) { 
      image(b_ti2, 10, 10);
      activeScreen=0;
    }
    // The hit box is built the same way drawDiagrama places the play button: 550 from its
    // translate, plus the label width, plus 10.
    if (mouseX > 560+textWidth("Explica\u00e7\u00e3o:") && mouseX < 589+textWidth("Explica\u00e7\u00e3o:") && mouseY > 528 && mouseY < 551) {
      image(b_play2, 560+textWidth("Explica\u00e7\u00e3o:"), 528);
      // Saves the point's height and moves it to the top of the plot; cooling() walks it down and
      // restores py_temp once it passes the bottom at 397.
      py_temp = p[activePoint].py;
      p[activePoint].py = 0;
      simulacao = 1;
      iframe = 1;
    } 

    // Dropdown rows are 27 px tall and start at y 267, below the 27 px header at y 240, so the row
    // index is (mouseY - 240) / 27 - 1. For mouseY = 300 that is 60 / 27 - 1 = 1, the second
    // point.
    if (dropb == 1 && mouseX >= 550 && mouseX <= 721 && mouseY >= 267 && mouseY < 267+nPoint*27) {
      // The delete icon exists only from the second row (y 294) on, so point 1 can never be
      // removed; the active point moves to the row above the deleted one.
      if (mouseX >= 660 && mouseX <= 672 && mouseY >= 294 && mouseY <= 267+nPoint*27) {
        activePoint = (mouseY - 240) / 27 - 2;
        // i is the shared field also used by the animation loops; here it starts at the deleted
        // row and shifts later entries down one slot. Deleting row 1 copies p[2] into p[1], p[3]
        // into p[2] and p[4] into p[3], leaving p[4] as a second reference until the plus button
        // overwrites slot nPoint - 1.
        i = (mouseY - 240) / 27 - 1 ;
      while (i < 4) {
       p[i] = p[i + 1];
       i++;
      }
      nPoint--;
      }
      else {
      activePoint = (mouseY - 240) / 27 - 1;
      }
     dropb = 0;
    }
    // A click outside the open list closes it; the header test below runs afterwards, so clicking
    // the header reopens the list.
    if (dropb == 1 && (mouseX < 550 || mouseX > 721 || mouseY < 267 || mouseY >= 267+nPoint*27)) {
      dropb = 0;
    }      
    if (mouseX > 550 && mouseX < 684 && mouseY > 240 && mouseY < 267) {
      dropb = 1; 
    }
    // Adds a point at the bottom-left corner of the plot (px 0, py 397) and makes it active. There
    // can be at most five points, because p holds five entries.
    if (mouseX > 697 && mouseX < 720 && mouseY > 240 && mouseY < 267 && nPoint < 5) {
      image (aplus, 550, 240);
      nPoint++;
      p[nPoint-1] = new Pontos(0, 397, 0, 0);
      activePoint = nPoint-1;
    }
    
    // Each band of the info panel selects which value typing will edit: 1 the A percentage, 2 the
    // B percentage, 3 the temperature, 4 and 5 the two phase fractions.
    if (mouseX > 550 && mouseX < 721 && mouseY > 337.5f && mouseY <352.5f) {
      info_in = 1;
    }
    if (mouseX > 550 && mouseX < 721 && mouseY > 352.5f && mouseY <367.5f) {
      info_in = 2;
    }
    if (mouseX > 550 && mouseX < 721 && mouseY > 372.5f && mouseY <387.5f) {
      info_in = 3;
    } 
    if (mouseX > 550 && mouseX < 721 && mouseY > 430 && mouseY <445) {
      info_in = 4;
    } 
    if (mouseX > 550 && mouseX < 721 && mouseY > 445 && mouseY <460) {
      info_in = 5;
    }
  }
  if (activeScreen == 3) { 
    // The radio buttons sit 20 px apart at x 221; a click within 8 px of a centre selects that
    // editing mode.
    if (dist(mouseX, mouseY, 221, 216)<=8) { 
      opcao =1;
    }
    if (dist(mouseX, mouseY, 221, 236)<=8) {
      opcao =2;
    }
    if (dist(mouseX, mouseY, 221, 256)<=8) {
      opcao =3;
    }
    if (dist(mouseX, mouseY, 221, 276)<=8) {
      opcao =4;
    }
    // Restores the curve and temperature defaults, which are the same values the fields start
    // with.
    if (mouseX > 216 && mouseX <=287 && mouseY >= 311 && mouseY <= 333) {
      image(b_reset2, 215, 310);
      y1anchor = 190;
      y2anchor = 70;
      x1 = 285;
      y1 = 155;
      x2 = 330;
      y2 = 130;
      x3 = 260;
      y3 = 110;
      x4 = 320;
      y4 = 85;
      temp1 = 1000;
      temp2 = 1600;
      tempm = 100;
    }
    // Temperature boxes: the lower one (screen y 373) edits temp1 and the upper one (y 174) edits
    // temp2. Both sit at editor x 187 plus the 195 translation.
    if (mouseX > 382 && mouseX < 412 && mouseY > 373 && mouseY < 386) {
      temp_input = 1;
    }
    if (mouseX > 382 && mouseX < 412 && mouseY > 174 && mouseY < 187) {
      temp_input = 2;
    }

    if (mouseX > 581 && mouseX <603 && mouseY > 154 && mouseY <172) {
      activeScreen=2;
    }

  }
  
  // Advances the walk-through only at the caption steps 1, 3, 4, 6 and 7; steps 2, 5 and 8 are
  // motion steps that cooling() ends on its own. Each test ends at the caption's bottom-right
  // corner, with 100 px added for the diagram translation.
  if (activeScreen == 2 && simulacao ==1) {
    switch(iframe) {
      
      case 1: 
      if (mouseX >=p[activePoint].px + text1.width-goon0.width + 223 && mouseX <=p[activePoint].px + text1.width + 100 && mouseY >=p[activePoint].py + text1.height-goon0.height + 100&& mouseY <=p[activePoint].py + text1.height + 100) {
        iframe++;
      }
      break;

      
      case 3: 
      if (mouseX >=p[activePoint].px + text2.width-goon0.width + 223 && mouseX <=p[activePoint].px + text2.width + 100 && mouseY >=p[activePoint].py + text2.height-goon0.height + 100&& mouseY <=p[activePoint].py + text2.height + 100) {
        iframe++;
      }
      break;
      
      
      case 4: 
      // Step 4 only responds once the point has reached the two-phase region, where cooling()
      // stops it and shows text3.
      if (state == 2) {
        if (mouseX >=p[activePoint].px + text3.width-goon0.width + 223 && mouseX <=p[activePoint].px + text3.width + 100 && mouseY >=p[activePoint].py + text3.height-goon0.height + 100&& mouseY <=p[activePoint].py + text3.height + 100) {
          iframe++;
        }
      }
      break;
      
      
      case 6: 
      if (mouseX >=p[activePoint].px + text4.width-goon0.width + 223 && mouseX <=p[activePoint].px + text4.width + 100 && mouseY >=p[activePoint].py + text4.height-goon0.height + 100&& mouseY <=p[activePoint].py + text4.height + 100) {
        iframe++;
      }
      break;
      
      case 7: 
      if (mouseX >=p[activePoint].px + text5.width-goon0.width + 223 && mouseX <=p[activePoint].px + text5.width + 100 && mouseY >=p[activePoint].py + text5.height-goon0.height + 100&& mouseY <=p[activePoint].py + text5.height + 100) {
        iframe++;
      }
      break;
      
    }
  }
}

/**
 * Ends any guide-line display and axis lock started by mouseDragged.
 */
public void mouseReleased() {
  if (a1 == 1)
    a1= 0;
  if (a2 == 1)
    a2= 0;
    if (lock_axis == 1) {
      lock_axis = 0;
    }
}

/**
 * Both editable screens share the input buffer. Digits are appended and checked at once, so a
 * digit that would take the value out of the allowed range is dropped again.
 */
public void keyPressed() {
  if (activeScreen==3) {
    if (temp_input == 1 || temp_input == 2) {
      // With the limit of 10000, typing 1, 2, 0, 0, 0 gives "12000", which is cut back to "1200".
      // The buffer therefore never grows beyond five digits, and parseInt cannot overflow.
      if (key >= '0' && key <= '9') {
        input += key;
        if (abs(PApplet.parseInt(input)) > 10000 || abs(PApplet.parseInt(input)) < 0) {
          input = input.substring(0, input.length()-1);
        }
      } 
      else if (key == BACKSPACE && input.length()>0) {
        input = input.substring(0, input.length()-1);
      } 
      else if (key == RETURN ||key == '\n') {
        // Enter accepts the value only if it keeps temp1 below temp2; otherwise the value is
        // discarded. Either way the box closes. tempm then becomes a sixth of the range by integer
        // division, so 1000 and 1600 give 100.
        if (temp_input == 1  && PApplet.parseInt(input) < temp2) {
          temp1 = PApplet.parseInt(input);
        }
        if (temp_input == 2 && PApplet.parseInt(input) > temp1 ) {
          temp2 = PApplet.parseInt(input);
        }
        temp_input = 0;
        input = "";
        tempm = (temp2 - temp1)/6;
        }
    }
  }
  if (activeScreen == 2) {
    // With nothing selected (info_in 0), typing also goes to the temperature, limited to temp2
    // while typing.
    if (info_in == 3 || info_in == 0) {
      if (key >= '0' && key <= '9') {
        input += key;
        if (abs(PApplet.parseInt(input)) > temp2) {
          input = input.substring(0, input.length()-1);
        }
      }
      else if (key == BACKSPACE && input.length()>0) {
        input = input.substring(0, input.length()-1);
      } 
      else if (key == RETURN || key == '\n') {
        // A temperature between temp1 and temp2 sets pt and is converted to a height, the inverse
        // of Pontos.info(). With a range of 1000 to 1600 and 1300 typed, py = (1300 - 1600) * -397
        // / 600 = 198.5. Values outside the range are dropped.
        if ((abs(PApplet.parseInt(input)) >= temp1) && (abs(PApplet.parseInt(input))<=temp2)) {
          p[activePoint].pt = PApplet.parseFloat(input);
          p[activePoint].py = (p[activePoint].pt - temp2) * -397 / (temp2 - temp1);
          info_in = 0;
          input = "";
        }
        else {
          info_in = 0;
          input = "";
        }
      }
    }
    else if (info_in != 3 && info_in != 0) {
      // Percentages and fractions are capped at 100 while typing.
      if (key >= '0' && key <= '9') {
        input += key;
        if (abs(PApplet.parseInt(input)) > 100 || abs(PApplet.parseInt(input)) < 0) {
          input = input.substring(0, input.length()-1);
        }
      }
      else if (key == BACKSPACE && input.length()>0) {
        input = input.substring(0, input.length()-1);
      } 
      else if (key == RETURN || key == '\n') {
        switch (info_in) {
          // Case 1 takes the A percentage, so the stored B share is 100 minus it: typing 30 gives
          // pc 70 and px = 331 * 70 / 100 = 231.7.
          case 1:
            p[activePoint].pc = 100 - PApplet.parseFloat(input);
            p[activePoint].px = 331*p[activePoint].pc/100;
            info_in = 0;
            input = "";
            break;
            
          case 2:
            p[activePoint].pc = PApplet.parseFloat(input);
            p[activePoint].px = 331*p[activePoint].pc/100;
            info_in = 0;
            input = "";
            break;  
            
          // Inverts the lever rule from alavanca. Since wl = s / (r + s) with s = x_bezier2 - px,
          // a liquid share gives px = x_bezier2 - wl * (x_bezier2 - x_bezier), using the crossings
          // found at the point's current height. Case 5 does the same starting from the solid
          // share.
          case 4:
            wl = PApplet.parseFloat(input)/100;
            p[activePoint].px = -wl*(x_bezier2-x_bezier)+x_bezier2;
            info_in = 0;
            input = "";
            break;  
            
          case 5:
            wl = 1 - PApplet.parseFloat(input)/100;
            p[activePoint].px = -wl*(x_bezier2-x_bezier)+x_bezier2;
            info_in = 0;
            input = "";
            break;
        }
      }
    }
  }
  // keyCode 112 is the F1 key, which opens the help overlay from the diagram.
  if (key == CODED && activeScreen == 2 ) {
    if (keyCode == 112) {
      activeScreen=5;
    }
  }
}

/**
 * Seconds spent on step 2; captions appear after 2, 4 and 6 s.
 */
float timer = 0;
/**
 * Per-frame step for every sliding value in the animation.
 */
float offset = 0.3f;
/**
 * Animation step. Steps 0 to 5 are the main steps, and 11, 21, 31, 41 and 51 form a sub-sequence
 * entered from step 1. forw_ani goes 0, 1, 11, 21, 31, 41, 51, 2, 3, 4, 5, and back_ani reverses
 * that order.
 */
int trigger = 0;
/**
 * i and j are loop counters shared by many methods, including mousePressed. v walks the 11 curves
 * while drawing, and pts counts the traced segments of the final curves.
 */
int i, j, v = 0, pts = 0, cor = 0;
/**
 * alfa is the 0-to-1 progress of the segment being drawn; eixo_x is the drawn width of the axis
 * image, which shrinks in step 4.
 */
float alfa = 0, eixo_x = 432;
/**
 * Sub-phase of the first-curve build-up: 0 red segment, 1 green, 2 blue, 3 finished with caption;
 * 4 and 5 are used by step 41 to unmask the second curve.
 */
int timer_curvas = 0;
/**
 * Top corners of the white mask quad that hides parts of the curves in steps 11–51.
 */
float x_aux = 52, y_aux = 37, x_aux2 = 65, y_aux2;
/**
 * Reveal progress of the nine masks in step 51.
 */
float[] ani = {
  0, 0, 0, 0, 0, 0, 0, 0, 0
};
/**
 * Set once the step-41 unmasking has finished, so it does not replay.
 */
int fim = 0;

PImage eixo, tbox, tboxc, balao, fwd, bwd, stp;
PImage[] exp_txt = new PImage[15]; 
PFont calibri, calibri10;
/**
 * Geometry of the 11 cooling curves in unscaled units, drawn at scale 1.5. Each curve has a red
 * segment ending at (xf, yf), a green part, and a blue segment from (x2i, y2i) down to (x2f, 220).
 * Step 4 slides these values, so the copies with a trailing 2 below keep the starting values for
 * back_ani and reset.
 */
float x0[] = {
  40, 60, 80, 100, 120, 140, 160, 180, 200, 224, 240
  };
float y0 = 40;
float xf[] = {
  70, 84, 100, 115, 132, 149, 166, 184, 202, 221.5f, 241
  };
float yf[] = {
  160, 138, 120, 104, 89, 76, 65, 56, 50, 46, 42
  };
float x2i[] = {
  80, 100, 123, 140, 162, 177, 196, 207, 218, 234, 252
  };
float x2f[] = {
  95, 115, 140, 160, 185, 203, 225, 240, 255, 275, 295
  };
float y2i[] = {
  160, 156, 149, 139, 128, 115, 102, 88, 74, 59, 44
  };
/**
 * Green Bezier for the nine inner curves, eight numbers each as passed to bezier(). Row r belongs
 * to curve r + 1; curves 0 and 10 use a straight level segment instead.
 */
float curvas[][] = {  
  {
    84, 138, 90, 139, 97, 148, 100, 156
    }
  , {
    100, 120, 106, 121, 116, 125, 123, 149
  }
  , {
    115, 104, 121, 104, 136, 116, 140, 139
  }
  , {
    132, 89, 144, 89, 158, 105, 162, 128
  }
  , {
    149, 76, 157, 78, 171, 88, 177, 115
  }
  , {
    166, 65, 172, 67, 186, 67, 196, 102
  }
  , {
    184, 56, 190, 58, 200, 60, 207, 88
  }
  , {
    202, 50, 208, 50, 214, 54, 218, 74
  }
  , {
    221.5f, 46, 225, 45, 231, 44, 234, 59
  }
};

/**
 * Untouched copies, used only to restore the arrays above.
 */
float x02[] = {
  40, 60, 80, 100, 120, 140, 160, 180, 200, 224, 240
  };
float y02 = 40;
float xf2[] = {
  70, 84, 100, 115, 132, 149, 166, 184, 202, 221.5f, 241
  };
float yf2[] = {
  160, 138, 120, 104, 89, 76, 65, 56, 50, 46, 42
  };
float x2i2[] = {
  80, 100, 123, 140, 162, 177, 196, 207, 218, 234, 252
  };
float x2f2[] = {
  95, 115, 140, 160, 185, 203, 225, 240, 255, 275, 295
  };
float y2i2[] = {
  160, 156, 149, 139, 128, 115, 102, 88, 74, 59, 44
  }; 
float curvas2[][] = {  
  {
    84, 138, 90, 139, 97, 148, 100, 156
    }
  , {
    100, 120, 106, 121, 116, 125, 123, 149
  }
  , {
    115, 104, 121, 104, 136, 116, 140, 139
  }
  , {
    132, 89, 144, 89, 158, 105, 162, 128
  }
  , {
    149, 76, 157, 78, 171, 88, 177, 115
  }
  , {
    166, 65, 172, 67, 186, 67, 196, 102
  }
  , {
    184, 56, 190, 58, 200, 60, 207, 88
  }
  , {
    202, 50, 208, 50, 214, 54, 218, 74
  }
  , {
    221.5f, 46, 225, 45, 231, 44, 234, 59
  }
};  

PImage title, diagrama, infobox, info_s, drop, plus, adrop, sdrop, aplus, splus, setad, setac;
PImage b_mod0, b_mod1, b_mod2, b_play0, b_play1, b_play2;
PImage b_instruc0, b_instruc1, b_instruc2, b_ti0, b_ti1, b_ti2;

/**
 * Draws the animation frame for the current trigger step: a caption at the top, the navigation
 * arrows, then the curve graph under translate(200, 180) and scale(1.5). Several steps also
 * advance their own motion here, by offset or alfa each frame, so the animation speed depends on
 * the frame rate.
 */
public void drawAnimacao() {
  background(backgnd);
  fill(100);
  textFont(verdana);
  textSize(10);
  image(tbox, 135, 30, 552, 90);
  if (trigger == 0) {
    text("Clique na seta (>) para avan\u00e7ar na anima\u00e7\u00e3o ou na seta (<) para voltar.", 150, 40, 525, 70);
  }
  if (trigger == 1) {
    text("Uma curva de resfriamento representa a temperatura em fun\u00e7\u00e3o do tempo durante o processo de solidifica\u00e7\u00e3o de uma dada amostra. Curvas dessa natureza permitem a an\u00e1lise t\u00e9rmica do processo de solidifica\u00e7\u00e3o.", 150, 40, 525, 70);
  }
  if (trigger == 11) {
    image(exp_txt[0], 135, 30);
  }
  if (trigger == 21) {
    image(exp_txt[1], 135, 30);
  }
  if (trigger == 31) {
    image(exp_txt[2], 135, 30);
  }
  if (trigger == 41) {
    image(exp_txt[3], 135, 30);
    timer_curvas = 4;
    if (fim == 0) {
      x_aux = 52;
      y_aux = 37;
      x_aux2 = 65;
    }
  }
  if (trigger == 51) {
    text("\u00c9 ilustrado o mesmo processo para as demais curvas. A \u00faltima curva representa, assim como a primeira, um metal puro, por\u00e9m com 100% de B. Condizentemente, a solidifica\u00e7\u00e3o aqui tamb\u00e9m ocorre a temperatura constante.", 150, 40, 525, 80);
    x_aux = 72;
    y_aux = 37;
    x_aux2 = 260;
  }
  println(trigger);
  if (trigger == 2) {
    text("A regi\u00e3o vermelha das curvas indica que o material se encontra integralmente no estado l\u00edquido, a regi\u00e3o verde indica que as fases s\u00f3lida e l\u00edquida do material coexistem e, finalmente, a regi\u00e3o azul indica que o material se encontra integralmente no estado s\u00f3lido.", 150, 40, 525, 70);
    // frameRate is in frames per second, so adding its inverse each frame accumulates elapsed
    // seconds.
    timer += 1.0f/frameRate;
  }
  if (trigger == 3) {
    text("Agora ser\u00e1 removida a depend\u00eancia temporal das curvas. Isso significa que todas as curvas ficar\u00e3o paralelas ao eixo das temperaturas, sendo caracterizadas, para cada composi\u00e7\u00e3o, por suas temperaturas l\u00edquidus e solidus.", 150, 40, 525, 70);
  }
  if (trigger == 4) {
    image(exp_txt[4], 135, 30);
  }

  if (trigger == 5) {
    image(exp_txt[14], 135, 30);
  }

  // Back is hidden at step 0; forward shows at steps up to 6 and at the 11–51 sub-steps.
  if (trigger>0) {
    image(bwd, 640, 97);
  } 
  if (trigger<=6 || trigger > 10) {
    image(fwd, 670, 97);
  } 
  pushMatrix();
  image(b_ti0, 10, 10);
  if (mouseX >10 && mouseX <110 && mouseY >10 && mouseY <40) { 
    image(b_ti1, 10, 10);
  }
  translate(200, 180);
  image(eixo, 32, 0, eixo_x, 342);
  // The axis narrows by 4 * 0.3 = 1.2 px per frame from 432 and stops once it is at or below 350,
  // which takes about 69 frames.
  if (trigger == 4 && eixo_x > 350) {
    eixo_x -= 4*offset;
  }
  textFont(verdana);
  fill(0);
  if (trigger !=4 && trigger !=5) {
    image(exp_txt[6], 110, -20);
    
  }
  text("Temperatura",-3,35);
  if(trigger < 4 || trigger>10){
  text("Tempo",430,350);
  }
  noFill();
  
    translate(-13,0);
    // Composition tick labels: positions 60 to 360, every 30 px, map to 0 to 100 via (i - 60) / 3.
    // The first label is printed slightly left, at 50.
    if(trigger>1 && trigger<4 || trigger >=21) { 
    for (i=60;i<=360;i+=30) {
	if(i==60)
	text(0,50,50);
	else
   text((i-60)/3, i, 50);
    }
    text("Composi\u00e7\u00e3o (%B)", 210, 30);
  }
    // This holds once both outer curves' blue starts have reached their red ends, meaning step 4's
    // collapse is done. From then on the labels move to the bottom and y0 rises until it reaches
    // 10.
    if(trigger >= 4 && xf[10]>=x2i[10] && xf[0]>=x2i[0]) {
    for (i = 60; i <= 360; i += 30) {
      text((i-60)/3, i, 350);
    }  
    text("Composi\u00e7\u00e3o (%B)", 210, 370);
    text("A Puro", 20, 350);
    text("B Puro", 400, 350);
    if(y0>10)
    y0-=offset;
  }
  strokeWeight(1.5f);
  stroke(255, 0, 0);
  if (trigger >= 4 && pts > 9) stroke(150);
  scale(1.5f);
  if ((trigger >= 2 && trigger <= 5)||trigger == 51) {
    // x runs from 40 to 240 in steps of 20 while v indexes the curve. 220 is swapped for 221 just
    // for drawing and then restored, so the step of 20 still lands on 240.
    for (i = 40; i <= 240; i += 20) {
      if (i == 220) {
        i = 221;
      }
      line(i, y0, xf[v], yf[v]);
      if (i == 221)
        i = 220;
      v++;
    }
  }

  // Steps 31 to 41 grow the first curve piece by piece: the red line over about 34 frames (alfa +=
  // 0.03), then timer_curvas 1 draws the green part and 2 the blue part, ending at 3.
  if (trigger == 31 && timer_curvas == 0) {
    line(40, y0, 40+alfa*(xf[0]-40), y0+alfa*(yf[0]-y0)); 
    alfa += 0.03f;
    if (alfa >= 1) { 
      timer_curvas = 1; 
      alfa = 0;
    }
  }

  if (trigger == 4) {
    // The loop stops at the first curve whose red end is already within 0.5 of x0, so the curves
    // after it do not move that frame.
    for (i=0; i<11 && xf[i] > x0[i]+0.5f; i++) {
      xf[i] -= offset;
    }
  }

  // v must return to 0 each frame, because the loop above leaves it at 11.
  v = 0;
  stroke(0, 0, 255);
  if (trigger >= 4 && pts > 9) {
    stroke(150);
    pushMatrix();
    resetMatrix();
    image(exp_txt[5], 230, 159);
    popMatrix();
  }
  if (trigger == 4) {
    for (i=0; i<11; i++) {
      if (x2i[i] > xf[i]) {
        x2i[i] -= offset;
      }
      // x2f closes 30% of its remaining gap to x2i each frame; a gap of 15 becomes 10.5, then
      // 7.35.
      if (x2f[i] > x2i[i]+1) {
        x2f[i] -= (x2f[i]-x2i[i])*offset;
      }
    }
  }

  if ((trigger >= 2 && trigger <= 5)||trigger == 51) {
    for (i=0; i<11; i++) {
      line(x2i[i], y2i[i], x2f[i], 220);
    }
  }

  // This block comes before the timer_curvas 1 block, so when that block switches to 2, the blue
  // segment starts on the next frame.
  if (timer_curvas == 2) {
    stroke(255, 0, 0);
    line(40, y0, xf[0], yf[0]);
    stroke(0, 255, 0);
    line(xf[0], 160, x2i[0], 160);
    stroke(0, 0, 255);
    line(x2i[0], y2i[0], x2i[0]+alfa*(x2f[0]-x2i[0]), y2i[0]+alfa*(220-y2i[0]));
    alfa += 0.03f;
    if (alfa >= 1) { 
      timer_curvas = 3; 
      alfa = 0;
    }
  }

  stroke(0, 255, 0);
  if (trigger >= 4 && pts > 9) stroke(0);
  if ((trigger >= 2 && trigger <= 5)||trigger == 51) {
    for (i=0; i<9; i++) {
      bezier(curvas[i][0], curvas[i][1], curvas[i][2], curvas[i][3], curvas[i][4], curvas[i][5], curvas[i][6], curvas[i][7]);
    }
  }
  if ((trigger >= 2 && trigger <= 5)||trigger == 51) {
    // Curves 0 and 10 get a level green segment, a constant-temperature plateau, instead of a
    // Bezier.
    line(xf[0], 160, x2i[0], 160);
    line(xf[10], 44, x2i[10], 44);
  }
  if (timer_curvas == 1) { 
    stroke(255, 0, 0); 
    line(40, y0, xf[0], yf[0]); 
    stroke(0, 255, 0); 
    line(xf[0], 160, xf[0]+alfa*(x2i[0]-xf[0]), 160); 
    alfa += 0.08f; 
    if (alfa >= 1) { 
      timer_curvas = 2; 
      alfa = 0;
    } 
  }

  // The inner Bezier ends follow the moving xf and x2i, and both control heights go to the
  // midpoint of the curve's yf and y2i.
  if (trigger == 4) {
    for (i=1; i<10; i++) {
      if (curvas[i-1][0] > xf[i]) {
        curvas[i-1][0] -= offset;
      }
      if (curvas[i-1][6] > x2i[i]) {
        curvas[i-1][6] -= offset;
      }

      if (curvas[i-1][2] > x2i[i]) {
        curvas[i-1][2] -= offset;
      }
      if (curvas[i-1][4] > x2i[i]) {
        curvas[i-1][4] -= offset;
      }

      curvas[i-1][3] = curvas[i-1][5] =(yf[i]+y2i[i])/2;
    }
  }   

  // After the collapse, traces one line through the red ends (xf, yf) and one through the blue
  // starts (x2i, y2i). Both traces add to the same alfa and may each advance pts, so together they
  // move about 0.06 per frame while pts is below 9. pts stops at 10 once neither trace adds to
  // alfa any more.
  if (trigger >= 4 && xf[10]>=x2i[10] && xf[0]>=x2i[0]) {
    stroke(0);
    strokeWeight(1);
    if (pts<9) {
      line(xf[pts], yf[pts], xf[pts]+alfa*(xf[pts+1]-xf[pts]), yf[pts]+alfa*(yf[pts+1]-yf[pts]));
      alfa+=0.05f;
    }
    if (pts==9) {
      line(xf[pts], yf[pts], xf[pts]+alfa*(x2i[pts+1]-xf[pts]), yf[pts]+alfa*(y2i[pts+1]-yf[pts]));
      alfa+=0.01f;
    }
    if (alfa>=1) {
      alfa = 0; 
      pts++;
    }
    // Once tracing ends, the traced lines turn red and blue while the cooling curves turn grey and
    // black.
    if (trigger >= 4 && pts > 9) stroke(255, 0, 0);
    for (i=0; i< pts; i++) {
      if (i>=9) {
        line(xf[9], yf[9], x2i[10], y2i[10]);
      } 
      else
      {
        line(xf[i], yf[i], xf[i+1], yf[i+1]);
      }
    }

    if (pts < 10) {
      line(x2i[pts], y2i[pts], x2i[pts]+alfa*(x2i[pts+1]-x2i[pts]), y2i[pts]+alfa*(y2i[pts+1]-y2i[pts]));
      alfa+=0.01f;
    }
    if (alfa>=1) {
      alfa = 0; 
      pts++;
    }
    if (trigger >= 4 && pts > 9) stroke(0, 0, 255);
    for (i=0; i< pts; i++) {
      line(x2i[i], y2i[i], x2i[i+1], y2i[i+1]);
    }
  }

  // During sub-steps 11–41, once the first curve is built, redraws it and the second curve, then
  // covers part of them with a white quad.
  if (timer_curvas >= 3 && trigger<51 && trigger>10) {
    stroke(255, 0, 0);
    line(40, y0, xf[0], yf[0]);
    line(60, y0, xf[1], yf[1]);
    stroke(0, 255, 0);
    line(xf[0], 160, x2i[0], 160);
    bezier(curvas[0][0], curvas[0][1], curvas[0][2], curvas[0][3], curvas[0][4], curvas[0][5], curvas[0][6], curvas[0][7]);
    stroke(0, 0, 255);
    line(x2i[0], y2i[0], x2f[0], 220);
    line(x2i[1], y2i[1], x2f[1], 220);
    pushStyle();
    fill(255);
    noStroke();
    if (timer_curvas <= 3) {
      quad(x_aux, y_aux, x_aux2+2, y_aux, 122, 221, 107, 221);
    }
    // Step 41 slides the quad's top corners down to the bottom corners over 100 frames (alfa +=
    // 0.01), uncovering the second curve, then sets fim so it does not repeat.
    if (timer_curvas == 4 && fim == 0) {
      if (alfa < 1) {
        quad(x_aux+alfa*(107-x_aux), y_aux+alfa*(221-y_aux), x_aux2+2+alfa*(122-x_aux), y_aux+alfa*(221-y_aux), 122, 221, 107, 221);
        alfa+=.01f;
      }
      else 
      {
        alfa = 0;
        timer_curvas = 5;
        fim = 1;
      }
    }
    fill(0);
    popStyle();
    // resetMatrix lets the caption image be placed in window coordinates; the push and pop restore
    // the scaled graph transform afterwards.
    if (timer_curvas == 3) {
      pushMatrix();
      pushStyle();
      stroke(0);
      strokeWeight(0.5f);
      fill(0);
      line(-10, 160, 65, 160);
      ellipse(-10, 160, 2, 2);
      resetMatrix();
      image(exp_txt[8], 150, 400);
      popStyle();
      popMatrix();
    }

    if (fim == 1 && trigger==41) {
      pushMatrix();
      pushStyle();
      stroke(0);
      strokeWeight(0.5f);
      fill(0);
      line(-10, 138, 80, 138);
      ellipse(-10, 138, 2, 2);
      line(-10, 156, 96, 156);
      ellipse(-10, 156, 2, 2);
      resetMatrix();
      image(exp_txt[7], 120, 380);
      popStyle();
      popMatrix();
    }
  }
  // Unmasks the other curves in a cascade. ani[0] gains 0.002 on each of the eight loop passes
  // (0.016 per frame), and each ani[i] starts moving only once ani[i - 1] passes 0.2.
  if (trigger == 51) {
    pushStyle();
    fill(255);
    noStroke();
    for (i = 1; i < 9; i++) {
      if (ani[0] < 1) {
        quad(72+ani[0]*60, 37+ani[0]*184, 90+ani[0]*57, 37+ani[0]*184, 145, 221, 132, 221);
        ani[0]+=0.002f;
      }

      if (ani[i]<1) {
        quad(92+ani[1]*60, 37+ani[1]*182, 113+ani[1]*52, 37+ani[1]*182, 165, 221, 152, 221);
        quad(114+ani[2]*58, 37+ani[2]*182, 139+ani[2]*51, 37+ani[2]*182, 190, 221, 172, 221);
        quad(136+ani[3]*56, 37+ani[3]*182, 159+ani[3]*49, 37+ani[3]*182, 208, 221, 192, 221);
        quad(156+ani[4]*56, 37+ani[4]*182, 179+ani[4]*51, 37+ani[4]*182, 230, 221, 212, 221);
        quad(178+ani[5]*55, 37+ani[5]*182, 199+ani[5]*46, 37+ani[5]*182, 245, 221, 232, 221);
        quad(192+ani[6]*60, 37+ani[6]*182, 219+ani[6]*41, 37+ani[6]*182, 260, 221, 252, 221);
        quad(212+ani[7]*60, 37+ani[7]*182, 233+ani[7]*47, 37+ani[7]*182, 280, 221, 272, 221);
        quad(232+ani[8]*60, 37+ani[8]*182, 253+ani[8]*47, 37+ani[8]*182, 300, 221, 292, 221);
        if (ani[i-1] > .2f && i > 0) {
          ani[i] += .01f;
        }
      }
    }
    popStyle();
  }
  popMatrix();
  pushMatrix();
  translate(200, 180);
  textFont(verdana);
  fill(0);
  // Labels for the three regions appear after 2, 4 and 6 seconds of step 2.
  if (trigger==2) {
    if (timer > 2) {
      image(exp_txt[9], 80, 90);
      cor = 1;
    }
    if (timer > 4) {
      image(exp_txt[10], 160, 160);
      cor = 2;
    }
    if (timer > 6) {
      image(exp_txt[11], 260, 240);
      cor = 3;
    }
  }
  if (trigger >= 4 && pts > 9) {
    image(exp_txt[12], 85, 95);
    image(exp_txt[13], 210, 185);
  }
  popMatrix();
  println(eixo_x);
}


/**
 * Moves one step back. Stepping back from 4 to 3 restores all curve arrays, y0, the axis width and
 * pts from their copies. Stepping back from 2 returns to the end of the sub-sequence at 51, with
 * masks 1–8 cleared.
 */
public void back_ani() {
  switch(trigger) {
    case 0: 
    trigger=0; 
    break; 
    case 1: 
    trigger--; 
    break;
    case 2: 
    trigger=51; 
    for(i=1;i<9;i++){
     ani[i]=0; 
    } 
    break;
    case 3: 
    trigger--; 
    timer=0; 
    cor=0; 
    break;
    case 4: 
    trigger--; 
    for (i=0; i<11; i++) { 
      x0[i] = x02[i]; 
      xf[i] = xf2[i]; 
      yf[i] = yf2[i]; 
      x2i[i] = x2i2[i]; 
      x2f[i] = x2f2[i]; 
      y2i[i] = y2i2[i];
    } 
    for (i = 0; i < 9; i++) {
      for (j = 0; j < 8; j++) {
        curvas[i][j] = curvas2[i][j];
      }
    } 
    y0 = y02; 
    eixo_x = 432; 
    pts = 0; 
    break;
    case 5: 
    trigger--; 
    break;
    case 11: 
    trigger=1; 
    break;
    case 21: 
    trigger-=10; 
    break;
    case 31: 
    trigger-=10; 
    timer_curvas = 0; 
    break;
    case 41: 
    trigger-=10; 
    fim = 0; 
    timer_curvas = 0; 
    break;
    case 51: 
    trigger-=10; 
    break;
    default: 
  }
}

/**
 * Moves one step forward. Step 5 leaves to the diagram and resets the animation, step 41 clears
 * all nine masks before entering 51, and 51 continues at 2 with the timer cleared.
 */
public void forw_ani() {
  switch(trigger) {
    case 0: 
    trigger++; 
    break;
    case 1: 
    trigger=11; 
    break;
    case 2: 
    trigger++; 
    break;
    case 3: 
    trigger++; 
    break;
    case 4: 
    trigger++; 
    break;
    case 5: 
    activeScreen=2; reset(); 
    break; 
    case 11: 
    trigger+=10; 
    break;
    case 21: 
    trigger+=10; 
    break;
    case 31: 
    trigger+=10; 
    timer_curvas = 0; 
    break;
    case 41: 
    trigger+=10; 
    fim = 0; 
    for (i = 0; i < 9; i++) {
      ani[i] = 0;
    } 
    break;
    case 51: 
    trigger = 2; 
    timer = 0; 
    cor = 0; 
    break;
    default: 
  }
}

/**
 * Returns the animation to step 0, with every array restored from its copy and all progress
 * counters cleared; ani[0] is only cleared by forw_ani at step 41.
 */
public void reset() {
  for (i=0; i<11; i++) {
    x0[i] = x02[i]; 
    xf[i] = xf2[i]; 
    yf[i] = yf2[i]; 
    x2i[i] = x2i2[i]; 
    x2f[i] = x2f2[i]; 
    y2i[i] = y2i2[i];
  } 
  for (i = 0; i < 9; i++) {
    for (j = 0; j < 8; j++) {
      curvas[i][j] = curvas2[i][j];
    }
  } 
  y0 = y02; 
  eixo_x = 432; 
  pts = 0; 
  cor = 0; 
  timer = 0; 
  for (i = 1; i < 9; i++) {
    ani[i] = 0;
  } 
  timer_curvas = 0; 
  fim = 0;
  trigger = 0; 
}

/**
 * 1 while the point dropdown is open.
 */
int dropb = 0;
/**
 * 1 once a drag has entered an axis strip, limiting it to one coordinate until release.
 */
int lock_axis;
/**
 * Where a horizontal line at the active point's height meets the first curve (x_bezier, y_bezier)
 * and the second curve (x_bezier2, y_bezier2), in diagram pixels.
 */
float x_bezier, y_bezier, x_bezier2, y_bezier2;
int simulacao = 0;
PImage scr_help;
/**
 * Info field being typed into: 0 none, 1 %A, 2 %B, 3 temperature, 4 first fraction, 5 second
 * fraction.
 */
int info_in = 0;
/**
 * -1 until drawDiagrama creates the first point.
 */
int activePoint = -1;
int nPoint = 1;
Pontos[] p = new Pontos[5];
/**
 * r and s are the lever arms, wl the liquid fraction and walpha the solid fraction computed by
 * alavanca; t is its curve parameter.
 */
float r, s, wl, walpha, t;
float EPS = 0.01f;
/**
 * Phase state from alavanca: 1 liquid, 2 liquid plus solid, 4 solid, matching the labels drawn in
 * drawDiagrama.
 */
int state = 0;
// scale from the profile editor coordinates to the diagram coordinates
float escala = 1.9939759f;
PImage title_micro;

/**
 * Draws the phase diagram screen: the background and grain panel, both curves scaled from editor
 * coordinates, the axes, the active point and the info panel, then the dropdown and the cooling
 * walk-through on top. alavanca runs every frame here, so the state stays current while cooling()
 * moves the point.
 */
public void drawDiagrama() {
  Diagrama.beginDraw();
  background(backgnd);
  image(diagrama, 100, 100);
  grains();
  pushMatrix();
  noFill();
  stroke(255, 0, 0);
  translate(100, 100);
  // Creates the first point at (0, 100) on the first frame, so p[activePoint] is valid for the
  // calls below.
  if (activePoint == -1) {
    p[0] = new Pontos(0, 100, 0, 0);
    activePoint = 0;
  }
  // Control points are stored relative to the editor's curve image at (220, 20). Subtracting that
  // corner and multiplying by escala maps them into the diagram, whose curves run from x 0 to 330.
  bezier(0, (y1anchor-20)*escala, (x3-220)*escala, (y3-20)*escala, (x4-220)*escala, (y4-20)*escala, 330, (y2anchor-20)*escala);
  bezier(0, (y1anchor-20)*escala, (x1-220)*escala, (y1-20)*escala, (x2-220)*escala, (y2-20)*escala, 330, (y2anchor-20)*escala);
  alavanca();
  textFont(verdana, 10);
  text(temp2, -30, 5.5f);
  text(temp1, -30, 396.5f);
  // Five inner temperature labels at 65.5 px spacing, each tempm lower than the previous; with
  // 1600 and tempm 100 they read 1500 down to 1100.
  for (float f = 71; f < 377.5f; f += 65.5f) {
    text(temp2 - k*tempm, -30, f);
    k++;
  }
  // k is shared with drawPerfil. It is reset to 0 for the composition labels 0 to 100, then set
  // back to 1 below, the value drawPerfil's label loop expects.
  k = 0;
  for (float f = 0; f < 332; f += 32.75f) {
    text(k*10, f, 418);
    k++;
  }
  text("Composi\u00e7\u00e3o de B(%p)", 155, 450);
  pushMatrix();
  resetMatrix();
  rotate(-HALF_PI);
  text("Temperatura (\u00baC)", -300, 40);
  popMatrix();
  k = 1;
  p[activePoint].display();
  p[activePoint].seta();
  image(b_mod0, 0, 425);
  if (mouseX > 100 && mouseX < 168 && mouseY > 525 && mouseY <553 && activeScreen == 2) {
    image(b_mod1, 0, 425);
  }
  popMatrix();
  resetMatrix();
  pushMatrix();
  translate(550, 300);
  image(b_play0, textWidth("Explica\u00e7\u00e3o:")+10, 228);
  if (mouseX > 560+textWidth("Explica\u00e7\u00e3o:") && mouseX < 589+textWidth("Explica\u00e7\u00e3o:") && mouseY > 528 && mouseY < 551 && activeScreen == 2) {
    image(b_play1, textWidth("Explica\u00e7\u00e3o:")+10, 228);
  }
  image(infobox, 0, -15);
  // info() recomputes pc and pt from px and py before the panel prints them.
  p[activePoint].info();
  pushStyle();
  textFont(verdana, 10);
  textAlign(LEFT, BOTTOM);
  text("Explica\u00e7\u00e3o:", 0, 245);
  pushMatrix();
  resetMatrix();
  translate(550, 319);
  // The field being typed into shows the raw input buffer; all other fields show computed values.
  switch (info_in) {
    case 0:
      text("      " + nf(100 - p[activePoint].pc, 1, 1) + " %", 15, 35);
      text("      " + nf(p[activePoint].pc, 1, 1) + " %", 15, 50);
      text("                     " + PApplet.parseInt(p[activePoint].pt) + " \u00baC", 15, 70);
      text("              " + nf(100 - walpha*100, 1, 1) + "%", 15, 125);
      text("             " + nf(walpha*100, 1, 1) + "%", 15, 140);
      break;
    case 1:
      text("      " + input + " %", 15, 35);
      text("      " + nf(p[activePoint].pc, 1, 1) + " %", 15, 50);
      text("                     " + PApplet.parseInt(p[activePoint].pt) + " \u00baC", 15, 70);
      text("              " + nf(100 - walpha*100, 1, 1) + "%", 15, 125);
      text("             " + nf(walpha*100, 1, 1) + "%", 15, 140);
      break;
    case 2:
      text("      " + nf(100 - p[activePoint].pc, 1, 1) + " %", 15, 35);
      text("      " + input + " %", 15, 50);
      text("                     " + PApplet.parseInt(p[activePoint].pt) + " \u00baC", 15, 70);
      text("              " + nf(100 - walpha*100, 1, 1) + "%", 15, 125);
      text("             " + nf(walpha*100, 1, 1) + "%", 15, 140);
      break;
    case 3:
      text("      " + nf(100 - p[activePoint].pc, 1, 1) + " %", 15, 35);
      text("      " + nf(p[activePoint].pc, 1, 1) + " %", 15, 50);
      text("                     " + input + " \u00baC", 15, 70);
      text("              " + nf(100 - walpha*100, 1, 1) + "%", 15, 125);
      text("             " + nf(walpha*100, 1, 1) + "%", 15, 140);
      break;
    case 4:
      text("      " + nf(100 - p[activePoint].pc, 1, 1) + " %", 15, 35);
      text("      " + nf(p[activePoint].pc, 1, 1) + " %", 15, 50);
      text("                     " + PApplet.parseInt(p[activePoint].pt) + " \u00baC", 15, 70);
      text("              " + input + "%", 15, 125);
      text("             " + nf(walpha*100, 1, 1) + "%", 15, 140);
      break;
    case 5:
      text("      " + nf(100 - p[activePoint].pc, 1, 1) + " %", 15, 35);
      text("      " + nf(p[activePoint].pc, 1, 1) + " %", 15, 50);
      text("                     " + PApplet.parseInt(p[activePoint].pt) + " \u00baC", 15, 70);
      text("              " + nf(100 - walpha*100, 1, 1) + "%", 15, 125);
      text("             " + PApplet.parseInt(input) + "%", 15, 140);
      break;
    default:
      break;
  }
  if (mouseX > 550 && mouseX < 721 && mouseY > 337.5f && mouseY <352.5f) {
    image(info_s, 0, 22);
  }
  if (mouseX > 550 && mouseX < 721 && mouseY > 352.5f && mouseY <367.5f) {
    image(info_s, 0, 35);
  }
  if (mouseX > 550 && mouseX < 721 && mouseY > 372.5f && mouseY <387.5f) {
    image(info_s, 0, 57);
  }
  if (state == 1) {
    text("           L\u00edquido", 15, 85);
  }
  if (state == 2) {
    text("           L\u00edquido + S\u00f3lido", 15, 85);
  }
  if (state == 4) {
    text("           S\u00f3lido", 15, 85);
  }
  if (mouseX > 550 && mouseX < 721 && mouseY > 430 && mouseY <445) {
    image(info_s, 0, 111);
  }
  if (mouseX > 550 && mouseX < 721 && mouseY > 445 && mouseY <460) {
    image(info_s, 0, 125);
  }
  // Temperature of each curve end, converting editor height to diagram height and then to degrees.
  // With the defaults, 190 gives 1600 - 600 * (170 * 1.994 / 397) ≈ 1087, and 70 gives about 1449.
  text("             " + PApplet.parseInt(temp2 - (temp2-temp1)*(y1anchor-20)*escala/397) + " \u00baC", 15, 165);
  textSize(8);
  textSize(10);
  text("             " + PApplet.parseInt(temp2 - (temp2-temp1)*(y2anchor-20)*escala/397) + " \u00baC", 15, 180);
  popMatrix();
  popStyle();
  popMatrix();
  resetMatrix();
  // Drawn after resetMatrix, so the dropdown and walk-through start from window coordinates and
  // sit above the panel.
  if (dropb == 1) {
    drop();
  }
  if (simulacao == 1) {
    cooling();
  }
  image(b_instruc0, 690, 10);
  if (mouseX > 690 && mouseX < 790 && mouseY > 10 && mouseY <40) {
    image(b_instruc1, 690, 10);
  }
  image(b_ti0, 10, 10);
  if (mouseX >10 && mouseX <110 && mouseY >10 && mouseY <40) {
    image(b_ti1, 10, 10);
  }
  image(title, 102, 60);
  image(title_micro, 590, 50);
  println(mouseX);
  println(mouseY);
  Diagrama.endDraw();
  image(subtitles, 555, 225);
}

// Lever rule: finds where the point's height meets both curves and derives the phase fractions
public void alavanca() {
  t = 0;
  y_bezier = y_bezier2 = -1; // search both curves again: they may have changed since the last call
  // Walks t from 0 in steps of 0.0001 (up to about 10,000 samples) until the curve's height is
  // within 0.1 px of py, since the test compares the squared gap with EPS = 0.01. If no sample
  // gets that close, the loop ends past t = 1 holding the last sample.
  while (t <= 1 && sq(y_bezier - p[activePoint].py) > EPS) {
    y_bezier = bezierPoint((y1anchor-20)*escala, (y3-20)*escala, (y4-20)*escala, (y2anchor-20)*escala, t);
    x_bezier = bezierPoint(0, (x3-220)*escala, (x4-220)*escala, 330, t);
    t += 0.0001f;
  }
  // A point at or left of the first curve's crossing, with that crossing not above it, counts as
  // liquid.
  if (x_bezier >= p[activePoint].px && y_bezier >= p[activePoint].py) {
    state = 1;
  }
  else {
    state = 2;
  }
  t = 0;
  while (t <= 1 && sq(y_bezier2 - p[activePoint].py) > EPS) {
    y_bezier2 = bezierPoint((y1anchor-20)*escala, (y1-20)*escala, (y2-20)*escala, (y2anchor-20)*escala, t);
    x_bezier2 = bezierPoint(0, (x1-220)*escala, (x2-220)*escala, 330, t);
    t += 0.0001f;
  }
  // The multiplication keeps 2 for a point between the curves and doubles it to 4 past the second
  // curve, so the three states come out as 1, 2 and 4.
  if (state != 1) {
    if (x_bezier2 >= p[activePoint].px && y_bezier2 >= p[activePoint].py) {
      state *= 1;
    }
    else {
      state *= 2;
    }
  }
  if (state == 1) {
    wl = 1;
    walpha = 0;
  }
  if (state == 2) {
    // Lever rule, with the arms measured along the line at the point's height. With crossings at
    // 100 and 200 and px = 125, s = 75 and r = 25, so wl = 75 / 100 = 0.75 and walpha = 0.25.
    s = x_bezier2 - p[activePoint].px;
    r = p[activePoint].px - x_bezier;
    wl = s/(r+s);
    walpha = 1 - wl;
  }
  if (state == 4) {
    wl = 0;
    walpha = 1;
  }
}

/**
 * Draws the diagram underneath, so the help image appears over the live screen.
 */
public void drawHelp() {
  drawDiagrama();
  pushStyle();
  image(scr_help, 0, 0);
  textFont(verdana, 10);
  fill(0);
  popStyle();
}

int imgposition = 27;
PImage fade, pactive, xp;

/**
 * Dims the screen and lists one 27 px row per point under the header. The delete icon is drawn
 * from the second row on, matching the click test in mousePressed.
 */
public void drop() {
  image(fade, 0, 0);
  pushMatrix();
  translate(550, 240);
  image(adrop, 0, 0);
  for (int i = 0; i < nPoint; i++) {
    image(adrop, 0, imgposition);
    // imgposition accumulates row positions during the loop and is set back to 27 afterwards, so
    // the next frame starts again at the first row.
    imgposition += 27;
    text("Ponto " + (i+1), 35, imgposition-10);
    if (i != 0) {
      image(xp, 110, imgposition-18);
    }
  }
  if (mouseX >= 550 && mouseX <= 721 && mouseY >= 267 && mouseY < 267+nPoint*27) {
    // Integer division snaps the highlight to the row under the cursor.
    image(pactive, 0, ((mouseY - 240) / 27)*27);
  }
  imgposition = 27;
  popMatrix();
}

PImage[] grain = new PImage[14];
PImage me_screen, me_mask;
PImage inicio, b_ani0, b_ani1, b_ani2, b_dia0, b_dia1, b_dia2, b_help0, b_help1, b_help2, credits, b1, b2;

/**
 * Draws the microstructure panel: fourteen grain images around fixed centres, scaled by walpha,
 * drawn between the mask and the frame image. They are invisible in the liquid (walpha 0) and full
 * size when solid.
 */
public void grains() {
  pushMatrix();
  pushStyle();
  imageMode(CORNERS);
  image(me_mask, 550, 0);
  if (state == 1) {
    text("Liquido", 632, 150);
  }
  imageMode(CENTER);
  image(grain[0], 600, 127, walpha*grain[0].width, walpha*grain[0].height);
  image(grain[1], 623, 160, walpha*grain[1].width, walpha*grain[1].height);
  image(grain[3], 654, 126, walpha*grain[3].width, walpha*grain[3].height);
  image(grain[2], 637, 104, walpha*grain[2].width, walpha*grain[2].height);
  image(grain[4], 683, 125, walpha*grain[4].width, walpha*grain[4].height);
  image(grain[5], 660, 163, walpha*grain[5].width, walpha*grain[5].height);
  image(grain[6], 679, 151, walpha*grain[6].width, walpha*grain[6].height);
  image(grain[7], 673, 184, walpha*grain[7].width, walpha*grain[7].height);
  image(grain[8], 642, 195, walpha*grain[8].width, walpha*grain[8].height);
  image(grain[9], 619, 202, walpha*grain[9].width, walpha*grain[9].height);
  image(grain[11], 574, 133, walpha*grain[11].width, walpha*grain[11].height);
  image(grain[10], 593, 176, walpha*grain[10].width, walpha*grain[10].height);
  image(grain[12], 605, 92, walpha*grain[12].width, walpha*grain[12].height);
  image(grain[13], 677, 101, walpha*grain[13].width, walpha*grain[13].height);
  imageMode(CORNERS);
  image(me_screen, 550, 0);
  popStyle();
  popMatrix();
  println(mouseX);
  println(mouseY);
}

/**
 * Start page: three buttons, each with a hover image; a click in mousePressed switches screens.
 */
public void drawInicio() {
  Inicio.beginDraw();
  background(backgnd);
  textAlign(CENTER);
  fill(0);
  image(inicio, 94, 150);
  image(b_ani0, 198, 300);
  image(b_dia0, 479, 300);
  image(b_help0, 670, 5);
  fill(100);
  textFont(calibri, 15);
  if (mouseX > 198 && mouseX < 324 && mouseY > 300 && mouseY <337 && activeScreen == 0) {
    image(b_ani2, 198, 300);
    image(b1, 170, 340);
  }
  if (mouseX > 479 && mouseX < 605 && mouseY > 300 && mouseY <337 && activeScreen == 0) {
    image(b_dia2, 479, 300);
    image(b2, 455, 340);
  }
  if (mouseX > 670 && mouseX < 795 && mouseY > 5 && mouseY <41 && activeScreen == 0) {
    image(b_help1, 670, 5);
  }
  Inicio.endDraw();
}

/**
 * Credits are drawn over the start page; mousePressed closes them back to screen 0.
 */
public void drawCredits() {
  drawInicio();
  fill(75);
  image(credits, 0, 0);
}

/**
 * Curve editor mode chosen by the radio buttons: 1 left end, 2 right end, 3 first curve, 4 second
 * curve.
 */
int opcao = 1;
/**
 * Heights of the shared left and right curve ends, in editor coordinates; both curves start and
 * end at these heights.
 */
int y1anchor = 190;
int y2anchor = 70;
/**
 * Control points in editor coordinates: x1, y1, x2, y2 shape the second curve, and x3, y3, x4, y4
 * shape the first.
 */
int x1 = 285;
int y1 = 155;
int x2 = 330;
int y2 = 130;
int x3 = 260;
int y3 = 110;
int x4 = 320;
int y4 = 85;
int a1 = 0;
int a2 = 0;
/**
 * Label counter shared by drawDiagrama and drawPerfil; each draw leaves it at 1.
 */
int k = 1;
/**
 * Digits typed so far for whichever field is being edited.
 */
String input = "";
/**
 * Bottom and top of the temperature axis; keyPressed keeps temp1 below temp2.
 */
int temp1 = 1000;
int temp2 = 1600;
/**
 * Label step, a sixth of the temperature range.
 */
int tempm = 100;
/**
 * Which temperature box is being typed into: 0 none, 1 temp1, 2 temp2.
 */
int temp_input = 0;
PImage b1_on, b1_off, t_ptoA, t_ptoB, t_liquidus, t_solidus;
PImage b_reset0, b_reset1, b_reset2, b_temp, b_temp_on, p_back;
/**
 * Height of the active point before the walk-through, restored when it ends.
 */
float py_temp;
PImage text1, text2, text3, text4, text5, box15, goon0, goon1;

/**
 * Draws the diagram first and then the curve editor over it, so the scaled result stays visible
 * behind the panel while editing. Editor contents use translate(195, 160); the two curves are
 * drawn afterwards in window coordinates by adding the same offsets by hand.
 */
public void drawPerfil() {
  Perfil.beginDraw();
  pushStyle();
  drawDiagrama();
  image(p_back, 0, 0);
  textFont(verdana);
  textSize(12);
  stroke(255, 0, 0);
  noFill();
  pushMatrix();
  translate(195, 160);
  image(p_curve, 220, 20);
  image(t_ptoA, 40, 52);
  image(t_ptoB, 40, 73);
  image(t_liquidus, 40, 93);
  image(t_solidus, 40, 113);
  image(b_temp, 187, 213);
  image(b_temp, 187, 14);
  if (temp_input == 1) {
    image(b_temp_on, 187, 213);
  }
  if (temp_input == 2) {
    image(b_temp_on, 187, 14);
  }
  fill(0);
  text("A", 220, 235);
  text("B", 378, 235);
  textSize(8);
  if (temp_input == 0) {
    text(temp1, 202, 222);
    text(temp2, 202, 23);
  }
  else if (temp_input == 1) {
    text(input, 202, 222);
    text(temp2, 202, 23);
  }
  else if (temp_input == 2) {
    text(temp1, 202, 222);
    text(input, 202, 23);
  }
  // Five labels 33 px apart, each tempm below the last; k then goes back to 1 for drawDiagrama's
  // next pass.
  for (int i = 56; i < 219; i += 33) {
    text(temp2 - k*tempm, 202, i);
    k++;
  }
  k = 1;
  textSize(12);
  noFill();
  if (opcao == 1) {
    image(b1_on, 20, 50);
    image(b1_off, 20, 70);
    image(b1_off, 20, 90);
    image(b1_off, 20, 110);
  }
  if (opcao == 2) {
    image(b1_off, 20, 50);
    image(b1_on, 20, 70);
    image(b1_off, 20, 90);
    image(b1_off, 20, 110);
  }
  if (opcao == 3) {
    image(b1_off, 20, 50);
    image(b1_off, 20, 70);
    image(b1_on, 20, 90);
    image(b1_off, 20, 110);
  }
  if (opcao == 4) {
    image(b1_off, 20, 50);
    image(b1_off, 20, 70);
    image(b1_off, 20, 90);
    image(b1_on, 20, 110);
  }
  image(b_reset0, 20, 150);
  if (mouseX > 215 && mouseX < 283 && mouseY > 310 && mouseY < 338) {
    image(b_reset1, 20, 150);
  }
  popMatrix();
  bezier(415, y1anchor+160, x3+195, y3+160, x4+195, y4+160, 580, y2anchor+160);
  bezier(415, y1anchor+160, x1+195, y1+160, x2+195, y2+160, 580, y2anchor+160);
  stroke(0);
  // While dragging, a1 joins the cursor to the left curve end and a2 to the right end, matching
  // which half of the editor is being dragged.
  if (a1 == 1) {
    line(415, y1anchor+160, mouseX, mouseY);
    ellipse(mouseX, mouseY, 3, 3);
  }
  if (a2 == 1) {
    line(580, y2anchor+160, mouseX, mouseY);
    ellipse(mouseX, mouseY, 3, 3);
  }
  stroke(255, 0, 0);
  popStyle();
  Perfil.endDraw();
  println(mouseX);
  println(mouseY);
}


/**
 * A point on the diagram, in pixels relative to the plot's corner: px 0–331 is composition and py
 * 0–397 is temperature, with py 0 at temp2.
 */
class Pontos {
  float px, py, px_i, py_i, pc, pt;
    Pontos(float px_t, float py_t, float px_i_t, float py_i_t) {
    px = px_t;
    py = py_t;
    px_i = px_i_t;
    py_i = py_i_t;
  }
  public void display() { 
    stroke(0);
    fill(0);
    ellipse(px, py, 2, 2);
  }
  /**
   * Converts position to %B and degrees: px 165.5 gives pc 50, and py 198.5 with a range of 1000
   * to 1600 gives pt = 1600 - 600 * 0.5 = 1300.
   */
  public void info() {  
    pc = px*100/331;
    pt = temp2 - (temp2-temp1)*py/(397);
  }
  /**
   * Draws axis markers under the point's composition and beside its height.
   */
  public void seta() {
    image(setac, px-6, 400);
    image(setad, -10, py-6);
  }
}

int iframe = 0;

/**
 * Runs the cooling walk-through, with iframe as its step; caption steps wait for a click in
 * mousePressed, and motion steps hand over on their own. 1 shows text1 at the top; 2 and 4 move
 * 0.5 px per frame while liquid; 3 shows text2; at 4 the point stops once two-phase and shows
 * text3. 5 and 7 move 0.4 px while two-phase; 6 shows text4; 7 shows text5 once solid; 8 moves 0.8
 * px until past 397.
 */
public void cooling() {
  pushMatrix();
  translate(100,100);
  if (p[activePoint].py <= 397) {
    if (p[activePoint].py == 0 && iframe == 1) {
     image(text1, p[activePoint].px+5, p[activePoint].py+5);
      if (mouseX >=p[activePoint].px + text1.width-goon0.width + 223 && mouseX <=p[activePoint].px + text1.width + 100 && mouseY >=p[activePoint].py + text1.height-goon0.height + 100&& mouseY <=p[activePoint].py + text1.height + 100) {
        image(goon1,p[activePoint].px + text1.width-goon1.width,p[activePoint].py + text1.height-goon1.height);
      }
      else {
        image(goon0,p[activePoint].px + text1.width-goon0.width,p[activePoint].py + text1.height-goon0.height);
      }
    }
    if (state == 1 && (iframe == 2 || iframe == 4)) {
      p[activePoint].py+= 0.5f;
    }
    // Moves to caption 3 when py comes within about 0.32 px (the square root of 0.1) of half of
    // y_bezier, the first curve's height last found by alavanca.
    if (sq(p[activePoint].py-0.5f*y_bezier) <= (EPS*10)) {
      iframe = 3;
    }
    if (iframe == 3) {
      image(text2, p[activePoint].px+5, p[activePoint].py+5);
      if (mouseX >=p[activePoint].px + text2.width-goon0.width + 223 && mouseX <=p[activePoint].px + text2.width + 100 && mouseY >=p[activePoint].py + text2.height-goon0.height + 100&& mouseY <=p[activePoint].py + text2.height + 100) {
        image(goon1,p[activePoint].px + text2.width-goon1.width,p[activePoint].py + text2.height-goon1.height);
      }
      else {
        image(goon0,p[activePoint].px + text2.width-goon0.width,p[activePoint].py + text2.height-goon0.height);
      }
    }
    if (state == 2 && iframe == 4) {
      image(box15, 450, 330, 171, 28);
      image(text3, p[activePoint].px+5, p[activePoint].py+5);
      if (mouseX >=p[activePoint].px + text3.width-goon0.width + 223 && mouseX <=p[activePoint].px + text3.width + 100 && mouseY >=p[activePoint].py + text3.height-goon0.height + 100&& mouseY <=p[activePoint].py + text3.height + 100) {
        image(goon1,p[activePoint].px + text3.width-goon1.width,p[activePoint].py + text3.height-goon1.height);
      }
      else {
        image(goon0,p[activePoint].px + text3.width-goon0.width,p[activePoint].py + text3.height-goon0.height);
      }
    }

    if (state == 2) {
      pushStyle();
      strokeWeight(0.5f);
      if (iframe == 5 || iframe == 7) {
        p[activePoint].py+= 0.4f;
      }
      // Caption 4 appears when the liquid fraction is within 0.01 of one half; the iframe != 7
      // test keeps it from reappearing once passed.
      if (wl>= 0.5f-EPS && wl<= 0.5f+EPS && iframe != 7) {
        iframe = 6;
      }
      if (iframe == 6) {
        image(text4, p[activePoint].px+5, p[activePoint].py+5);
        if (mouseX >=p[activePoint].px + text4.width-goon0.width + 223 && mouseX <=p[activePoint].px + text4.width + 100 && mouseY >=p[activePoint].py + text4.height-goon0.height + 100&& mouseY <=p[activePoint].py + text4.height + 100) {
          image(goon1,p[activePoint].px + text4.width-goon1.width,p[activePoint].py + text4.height-goon1.height);
        }
        else {
          image(goon0,p[activePoint].px + text4.width-goon0.width,p[activePoint].py + text4.height-goon0.height);
        }
      }
      popStyle();
    }

    if (state==4) {
      if (iframe == 7) {
        image(text5, p[activePoint].px+5, p[activePoint].py+5);
        if (mouseX >=p[activePoint].px + text5.width-goon0.width + 223 && mouseX <=p[activePoint].px + text5.width + 100 && mouseY >=p[activePoint].py + text5.height-goon0.height + 100&& mouseY <=p[activePoint].py + text5.height + 100) {
          image(goon1,p[activePoint].px + text5.width-goon1.width,p[activePoint].py + text5.height-goon1.height);
        }
        else {
          image(goon0,p[activePoint].px + text5.width-goon0.width,p[activePoint].py + text5.height-goon0.height);
        }
      }
      if (iframe == 8)
        p[activePoint].py += 0.8f;
    }
  }
  // Passing the bottom ends the walk-through and puts the point back at the height it had before
  // play was pressed.
  if (p[activePoint].py > 397) {
    p[activePoint].py = py_temp;
    simulacao = 0;
    iframe = 0;
  } 

  popMatrix();
}
  /**
   * Starts the sketch with a white background; the class name string must match this class.
   */
  static public void main(String[] args) {
    PApplet.main(new String[] { "--bgcolor=#FFFFFF", "Analise_Termica" });
  }
}
