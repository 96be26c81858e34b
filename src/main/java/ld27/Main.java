/*
 * Runs the game. main picks a native library folder from the OS name, puts a Main canvas in a
 * fixed-size window, and starts a thread that executes run. run creates the LWJGL display inside
 * the canvas and loads textures and sounds by name, then loops over handleInput, tick and draw at
 * up to 120 frames per second until running turns false. While menu is non-null, input goes to the
 * menu and only the menu is drawn. When menu is null, tick and draw read world and player, so both
 * must be assigned before the menu is cleared.
 */
package ld27;

import static org.lwjgl.opengl.GL11.*;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import ld27.entity.Player;
import ld27.entity.Zombie;
import ld27.menu.Menu;
import ld27.menu.MenuMain;
import ld27.menu.MenuScore;
import ld27.particle.Bullet;
import ld27.render.TextRenderer;
import ld27.sound.Sound;
import ld27.sound.SoundQueue;
import ld27.texture.Texture;
import ld27.texture.TileRenderer;
import ld27.world.World;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.PixelFormat;
import org.newdawn.slick.util.ResourceLoader;

public class Main extends Canvas implements Runnable {
	
	private static final long serialVersionUID = -2969896840120276909L;
	
	/**
	 * Assigned by the constructor; tick reaches setMenu through it.
	 */
	public static Main instance;
	
	/**
	 * Volatile because other threads, such as MainApplet.destroy, clear it while the game thread's
	 * loop keeps reading it.
	 */
	public volatile boolean running;
	public World world;
	public Player player;
	public Menu menu;
	public Sound shotgun;
	public Sound reload1;
	public Sound reload2;
	public Texture textures;
	
	/**
	 * Seconds survived, advanced only while no menu is open; it feeds the spawn countdown and the
	 * score.
	 */
	public float time;
	/**
	 * Seconds since the last zombie spawn; tick subtracts 10 for each zombie it spawns.
	 */
	public float spawnTime;
	public int kills;
	
	public Main() {
		Main.instance = this;
		// A square canvas makes the initial height/width ratio exactly 1.
		setPreferredSize(new Dimension(768, 768));
	}
	
	public static void setLibraryPath(String dir) throws UnsupportedEncodingException {
		// The code source path is URL-encoded (a space becomes %20), so it is decoded before its
		// parent directory is used as the base for the native folder.
		String path = URLDecoder.decode(Main.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8");
		File parent = new File(path).getParentFile();
		
		// This has to be set before LWJGL loads its natives, which happens when run creates the
		// display.
		System.setProperty("org.lwjgl.librarypath", parent.getAbsolutePath() + "/native/" + dir);
	}
	
	public static void main(String[] args) throws Exception {
		String os = System.getProperty("os.name");
		
		if (os.contains("Windows")) {
			setLibraryPath("windows");
		} else if (os.contains("Linux")) {
			setLibraryPath("linux");
		} else if (os.contains("FreeBSD")) {
			setLibraryPath("freebsd");
		} else if (os.contains("Solaris")) {
			setLibraryPath("solaris");
		} else if (os.contains("Mac OS X")) {
			setLibraryPath("macosx");
		} else {
			// On an unrecognized OS the program returns before any window exists.
			System.out.println("OS not recognized!");
			return;
		}
		
		Main main = new Main();
		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());
		frame.add(main);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		frame.setResizable(false);
		
		// Focus is requested so the canvas receives keyboard input for the menu and WASD movement.
		main.start();
		main.requestFocus();
	}
	
	public void setMenu(Menu menu) {
		// The old menu is destroyed before it is replaced; passing null clears the menu and
		// switches tick and draw to gameplay.
		if (this.menu != null) this.menu.destroy();
		
		this.menu = menu;
	}
	
	public void start() {
		running = true;
		// All GL and input calls happen on this new thread, because run creates the display there.
		new Thread(this).start();
	}
	
	public void run() {
		try {
			Display.setParent(this);
			// The last PixelFormat argument asks for 4 multisample samples.
			Display.create(new PixelFormat(1, 1, 1, 4));
		} catch (LWJGLException e) {
			e.printStackTrace();
			return;
		}
		
		glMatrixMode(GL_PROJECTION);
		float ratio = Display.getHeight() / (float) Display.getWidth();
		// x runs from 0 to 1 across the width and y from 0 down to ratio, with the origin at the
		// top left. At 768x768 the view is the unit square, and draw maps 16 world units to that
		// width.
		glOrtho(0, 1, ratio, 0, 1, -1);
		glViewport(0, 0, Display.getWidth(), Display.getHeight());
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
		
		try {
			// Textures and sounds are registered by name. Player and Zombie constructors look up
			// "step", "hit" and "death", so this loading must come before any of them is built.
			textures = Texture.load("textures", Texture.class.getResourceAsStream("Textures.png"));
			Texture.load("font", Texture.class.getResourceAsStream("Font.png"));
			shotgun = Sound.load("shotgun", ResourceLoader.getResourceAsStream("ld27/sound/Shotgun.wav"), 1, 1);
			reload1 = Sound.load("reload1", ResourceLoader.getResourceAsStream("ld27/sound/Reload1.wav"), 1, 1);
			reload2 = Sound.load("reload2", ResourceLoader.getResourceAsStream("ld27/sound/Reload2.wav"), 1, 1);
			Sound.load("hit", ResourceLoader.getResourceAsStream("ld27/sound/Hit.wav"), 1, 1);
			Sound.load("step", ResourceLoader.getResourceAsStream("ld27/sound/Step.wav"), 1, 0.2f);
			Sound.load("hitzombie", ResourceLoader.getResourceAsStream("ld27/sound/HitZombie.wav"), 1, 1);
			Sound.load("death", ResourceLoader.getResourceAsStream("ld27/sound/Death.wav"), 1, 1);
			Sound.load("menumove", ResourceLoader.getResourceAsStream("ld27/sound/MenuMove.wav"), 1, 1);
			Sound.load("menuselect", ResourceLoader.getResourceAsStream("ld27/sound/MenuSelect.wav"), 1, 1);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// Starting with a menu keeps tick and draw away from the still-null world and player.
		menu = new MenuMain();
		
		//Main logic
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		
		// A lastUpdate of -1 marks the first frame, which has no previous time, so that frame
		// skips tick.
		long lastUpdate = -1, timer = 0;
		int fps = 0;
		running = true;
		while (running) {
			glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
			
			handleInput();
			if (lastUpdate != -1) {
				// The elapsed time converts from nanoseconds to seconds; at 120 fps it is about
				// 0.0083.
				tick((System.nanoTime() - lastUpdate) / 1000000000.0f);
				timer += System.nanoTime() - lastUpdate;
				// Prints and resets the frame count once for each full second the timer has
				// accumulated.
				while (timer > 1000000000) {
					timer -= 1000000000;
					System.out.println("Fps: " + fps);
					fps = 0;
				}
			}
			// The timestamp is taken before draw, so drawing time counts toward the next frame's
			// length.
			lastUpdate = System.nanoTime();
			draw();
			fps++;
			
			Display.update();
			Display.sync(120);
		}
		
		// Leaving the loop shuts down audio and the display and exits the JVM.
		AL.destroy();
		Display.destroy();
		System.exit(0);
	}
	
	public void handleInput() {
		// Rebuilds the same projection as run, so the view stays 1 unit wide after a resize.
		if (Display.wasResized()) {
			glMatrixMode(GL_PROJECTION);
			glLoadIdentity();
			float ratio = Display.getHeight() / (float) Display.getWidth();
			glOrtho(0, 1, ratio, 0, 1, -1);
            glViewport(0, 0, Display.getWidth(), Display.getHeight());
            glMatrixMode(GL_MODELVIEW);
			glLoadIdentity();
		}
		
		while (Keyboard.next()) {
			// Keyboard events are drained every frame, but only releases reach the menu; gameplay
			// movement polls key state in Player instead.
			if (menu != null && !Keyboard.getEventKeyState()) {
				if (Keyboard.getEventKey() == Keyboard.KEY_UP) {
					menu.up();
				} else if (Keyboard.getEventKey() == Keyboard.KEY_DOWN) {
					menu.down();
				} else if (Keyboard.getEventKey() == Keyboard.KEY_RETURN) {
					menu.select();
				}
			}
		}
		
		while (Mouse.next()) {
			// While a menu is open, clicks are discarded, so they cannot queue shots.
			if (menu != null) continue;
			
			// A shot needs a left-button press and an expired cooldown.
			if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState() && player.shootTimer <= 0) {
				// The player is drawn at the screen centre, so this aims from the centre to the
				// cursor. LWJGL measures mouse y from the bottom, so the result is negated to
				// match the y-down view.
				float angle = (float) -Math.atan2(Mouse.getY() - Display.getHeight() / 2.0f, Mouse.getX() - Display.getWidth() / 2.0f);
				Random random = new Random();
				
				for (int i = 0; i < 10; i++) {
					// Fires ten pellets, each within ±0.2 radians of the aim, with a speed from 50
					// to 54.
					world.add(new Bullet(world, player.x, player.y, angle + (random.nextFloat() - 0.5f) * 0.4f, 50 + random.nextInt(5)));
				}
				
				player.shootTimer = Player.shootCooldown;
				try {
					shotgun.play();
					new SoundQueue(reload1, 600);
					new SoundQueue(reload2, 800);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			Mouse.poll();
		}
	}
	
	public void tick(float length) {
		if (menu != null) {
			return;
		}
		
		// Once the player has been dead for more than 2 seconds, the score screen replaces
		// gameplay.
		if (player.health <= 0 && player.deadTimer > 2) {
			Main.instance.setMenu(new MenuScore(kills, time));
		}
		
		world.tick(length);
		time += length;
		spawnTime += length;
		// A loop rather than an if, so a long frame spawns every zombie it owes. For example, 9.99
		// + 0.02 spawns one zombie at (10,10) with 10 health and leaves 0.01.
		while (spawnTime > 10) {
			world.add(new Zombie(world, player, 10, 10, 10));
			spawnTime -= 10;
		}
	}
	
	/**
	 * Always shows two decimals: 3.5 prints as 3.50.
	 */
	public static final DecimalFormat timeFormat = new DecimalFormat();
	static {
		timeFormat.setMaximumFractionDigits(2);
		timeFormat.setMinimumFractionDigits(2);
		
	}
	
	public void draw() {
		if (menu != null) {
			menu.draw();
			return;
		}
		
		glLoadIdentity();
		float ratio = Display.getHeight() / (float) Display.getWidth();
		// World units are divided by 16 to reach view units. The shift puts the player at (0.5,
		// 0.5·ratio), the view centre; a player at (10,13) in a square view gives a shift of
		// (-0.125, -0.3125).
		glTranslatef((-player.x / 16 + 0.5f), (-player.y / 16 + 0.5f * ratio), 0);
		
		world.draw();
		
		// Shows the seconds until the next spawn; time 23.4 shows 6.60. It is drawn in world space
		// at 9.5625, 9.8125 world units.
		TextRenderer text = new TextRenderer(Texture.get("font"), timeFormat.format(10 - (time % 10)), 0.59765625f, 0.61328125f, 0.015625f, 1, 1, 1, 0.5f);
		text.draw();
		text.destroy();
		
		// Back to screen space so the HUD stays fixed.
		glLoadIdentity();
		
		text = new TextRenderer(Texture.get("font"), "Survived:       " + timeFormat.format(time), 0, 0, 0.015625f, 1, 1, 1, 1);
		text.draw();
		text.destroy();
		
		text = new TextRenderer(Texture.get("font"), "Zombies Killed: " + kills, 0, 0.03125f, 0.015625f, 1, 1, 1, 1);
		text.draw();
		text.destroy();
		
		TileRenderer empty = new TileRenderer(textures, 0, 4);
		TileRenderer half  = new TileRenderer(textures, 1, 4);
		TileRenderer full  = new TileRenderer(textures, 2, 4);
		// Each heart stands for 2 health. Heart i is empty below 2i+1, half at exactly 2i+1, and
		// full from 2i+2 up. Health 3 shows full, half, empty.
		for (int i = 0; i < 3; i++) {
			if (player.health < (i + 1) * 2 - 1) {
				empty.add(i, 1);
			} else if (player.health < (i + 1) * 2) {
				half.add(i, 1);
			} else if (player.health >= (i + 1) * 2) {
				full.add(i, 1);
			}
		}
		empty.draw();
		half.draw();
		full.draw();
		empty.destroy();
		half.destroy();
		full.destroy();
	}
}
