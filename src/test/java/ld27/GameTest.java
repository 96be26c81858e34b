/*
 * Drives the menus, game start, spawning, damage, shooting, bounds and the death screen by calling
 * a windowless Main directly. One class-wide setup creates a GL display and loads the textures and
 * sounds. Each test gets a fresh Main on the main menu, so a test that calls select first starts a
 * game. Draw checks end by asserting that GL has no pending error.
 */
package ld27;

import static org.junit.Assert.*;

import ld27.entity.Player;
import ld27.entity.Zombie;
import ld27.menu.MenuAbout;
import ld27.menu.MenuControls;
import ld27.menu.MenuMain;
import ld27.menu.MenuScore;
import ld27.particle.Blood;
import ld27.particle.Bullet;
import ld27.particle.Particle;
import ld27.sound.Sound;
import ld27.texture.Texture;
import ld27.world.World;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.util.ResourceLoader;

/**
 * The menus and the game on a GL context of the test's own, set up as Main.run() sets up its
 * own. Runs under the README's xvfb-run.
 */
public class GameTest {
	
	private Main main;
	
	@BeforeClass
	public static void context() throws Exception {
		// Natives are set up before Display.create, whose current GL context the texture uploads
		// below need.
		Main.setLibraryPath("linux");
		Display.create();
		Texture.load("textures", Texture.class.getResourceAsStream("Textures.png"));
		Texture.load("font", Texture.class.getResourceAsStream("Font.png"));
		String[] names = {"Shotgun", "Reload1", "Reload2", "Hit", "Step", "HitZombie", "Death", "MenuMove", "MenuSelect"};
		for (String name : names) {
			// Each sound is keyed by its lowercased file name, such as hitzombie for
			// HitZombie.wav.
			Sound.load(name.toLowerCase(), ResourceLoader.getResourceAsStream("ld27/sound/" + name + ".wav"), 1, 1);
		}
	}
	
	@Before
	public void mainMenu() {
		// A fresh Main per test keeps kills, time and the world from carrying over between tests.
		main = new Main();
		main.textures = Texture.get("textures");
		main.setMenu(new MenuMain());
	}
	
	@Test
	public void menusOpenAndGoBackAndTheArrowStopsAtTheEnds() {
		// Up at the top leaves index 0; one down then select opens the controls screen, and select
		// there returns to the main menu.
		main.menu.up();
		assertEquals(0, main.menu.selected);
		main.menu.down();
		main.menu.select();
		assertTrue(main.menu instanceof MenuControls);
		main.menu.draw();
		main.menu.select();
		assertTrue(main.menu instanceof MenuMain);
		// Three moves down from the top stop at index 2, so the last entry, about, is selected.
		main.menu.down();
		main.menu.down();
		main.menu.down();
		assertEquals(2, main.menu.selected);
		main.menu.select();
		assertTrue(main.menu instanceof MenuAbout);
		main.menu.draw();
		main.menu.select();
		assertTrue(main.menu instanceof MenuMain);
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}
	
	@Test
	public void startMakesAFreshGameThatTicksAndDraws() {
		// Nonzero kills and time show that starting a game resets both.
		main.kills = 3;
		main.time = 7;
		main.menu.select();
		assertNull(main.menu);
		assertTrue(main.world.entities.contains(main.player));
		assertEquals(0, main.kills);
		assertEquals(0, main.time, 0);
		main.tick(0.5f);
		assertEquals(0.5f, main.time, 0.001f);
		main.draw();
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}
	
	@Test
	public void aParticleAddedFromAnotherThreadWaitsForTheFrameBeingDrawn() throws Exception {
		main.menu.select();
		final World world = main.world;
		final Thread adder = new Thread() {
			public void run() {
				world.add(new Blood(5, 5, 0, 0, 1));
			}
		};
		// Its draw runs inside world.draw, starts the adder and waits up to 500 ms, so the add is
		// attempted while the frame is drawn; both particles are expected once the adder ends.
		world.add(new Particle() {
			public void draw() {
				adder.start();
				try {
					adder.join(500);
				} catch (InterruptedException e) {
				}
			}
		});
		world.draw();
		adder.join();
		assertEquals(2, world.particles.size());
	}
	
	@Test
	public void aZombieComesOutOfTheHoleEachFullTenSeconds() {
		main.menu.select();
		// After 9.9 seconds only the player exists; another 0.2 crosses ten seconds and adds one
		// zombie near 10,10.
		main.tick(9.9f);
		assertEquals(1, main.world.entities.size());
		main.tick(0.2f);
		assertEquals(2, main.world.entities.size());
		Zombie zombie = (Zombie) main.world.entities.get(0);
		assertEquals(10, zombie.x, 0.5f);
		assertEquals(10, zombie.y, 0.5f);
	}
	
	@Test
	public void aTouchCostsOneHealthAtMostEachHalfSecond() {
		main.menu.select();
		Player player = main.player;
		// A zombie 0.2 above the player touches at once: one tick costs health, gives the player
		// positive dy and spills particles, while a second tick 0.01 s later costs nothing.
		main.world.add(new Zombie(main.world, player, player.x, player.y - 0.2f, 10));
		main.world.tick(0.01f);
		assertEquals(5, player.health);
		assertTrue(player.dy > 0);
		assertFalse(main.world.particles.isEmpty());
		main.world.tick(0.01f);
		assertEquals(5, player.health);
	}
	
	@Test
	public void pelletsHurtAndPushAZombieOnceAndTheCrossingOneCountsAKill() {
		World world = new World();
		Player shooter = new Player();
		shooter.x = 3;
		shooter.y = 5;
		Zombie zombie = new Zombie(world, shooter, 5, 5, 0.1f);
		world.add(zombie);
		for (int i = 0; i < 3; i++) {
			world.add(new Bullet(world, shooter.x, shooter.y, 0, 50));
		}
		// Ticks until the first pellet changes the zombie's health, for at most one second.
		for (int i = 0; i < 60 && zombie.health == 0.1f; i++) {
			world.tick(1 / 60f);
		}
		assertTrue(zombie.dx > 0);
		assertEquals(1, main.kills);
		for (int i = 0; i < 90; i++) {
			world.tick(1 / 60f);
		}
		// Each pellet hurts only once: 0.1 - 3 × 0.075 = -0.125, and the zombie is gone.
		assertEquals(0.1f - 3 * 0.075f, zombie.health, 0.001f);
		assertFalse(world.entities.contains(zombie));
	}
	
	@Test
	public void thePlayerStaysInsideTheWorld() {
		Player player = new Player();
		player.x = -3;
		player.y = 25;
		player.tick(0.01f);
		assertEquals(0.4f, player.x, 0);
		assertEquals(19.6f, player.y, 0);
	}
	
	@Test
	public void twoSecondsAfterDeathTheScoreScreenRestartsOrGoesToTheMainMenu() {
		main.menu.select();
		main.player.health = 0;
		// At 2.1 seconds after death the menu is still null; the score screen appears on the next
		// tick, shown here with kills set to 2.
		main.tick(1.9f);
		main.tick(0.2f);
		assertNull(main.menu);
		main.kills = 2;
		main.tick(0.01f);
		assertTrue(main.menu instanceof MenuScore);
		main.menu.draw();
		Player dead = main.player;
		main.menu.select();
		assertNull(main.menu);
		assertNotSame(dead, main.player);
		assertEquals(0, main.kills);
		assertEquals(0, main.time + main.spawnTime, 0);
		// On a score screen the second entry leads back to the main menu.
		main.setMenu(new MenuScore(0, 0));
		main.menu.down();
		main.menu.select();
		assertTrue(main.menu instanceof MenuMain);
	}
	
}
