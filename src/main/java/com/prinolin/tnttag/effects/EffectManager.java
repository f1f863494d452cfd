/*
 * Spawns short-lived cosmetic bursts at a location: a falling clay block, a chicken or a red
 * sheep. Each one is launched with a random mostly-upward velocity and plays a sound, and a task
 * scheduled 10 ticks later on the plugin's scheduler cleans it up. playEffect matches an effect
 * name, ignoring case, to one of the three spawners. Callers reach it through a lazily created
 * shared instance.
 */
package com.prinolin.tnttag.effects;

import com.prinolin.tnttag.TNT;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Sheep;
import org.bukkit.util.Vector;

public class EffectManager
{
   
   private static EffectManager instance;
   
   /**
    * Creates the shared instance on the first call and returns that same object on every later
    * call.
    */
   public static EffectManager getInstance()
   {
      if (instance == null)
      instance = new EffectManager();
      return instance;
   }
   
   public String translateColors(String text)
   {
      // replaceAll takes a regex, but '&' has no special meaning there, so every '&' is replaced
      // literally by the section sign.
      return text.replaceAll("&", "§");
   }
   
   public void spawnDiscoBlock(Location loc)
   {
      
      Random random = new Random();
      
      // nextInt(11) yields 0 to 10, so only those eleven data values are ever picked for the clay
      // block.
      final FallingBlock block = loc.getWorld().spawnFallingBlock(loc, Material.STAINED_CLAY, (byte) random.nextInt(11));
      
      // Math.random() is in [0,1), so x and z fall in [-0.2, 0.8) and y in (0.5, 1.5]; for
      // example, a draw of 0.5 gives x 0.3 and y 1.0.
      float velX = -0.2F + ((float) (Math.random() * 1.0));
      float velY = 1.5F + ((float) (Math.random() * -1.0));
      float velZ = -0.2F + ((float) (Math.random() * 1.0));
      
      block.setVelocity(new Vector(velX, velY, velZ));
      
      block.setTicksLived(30);
      // With item drops off, a block that lands or breaks leaves no item on the ground.
      block.setDropItem(false);
      
      // Enum.valueOf looks the sound up by name and throws IllegalArgumentException if the running
      // server has no constant with that name.
      loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_EGG_POP"), 5, 5);
      
      // After 10 ticks the block is removed only if it has landed or is already dead.
      Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {

         public void run()
         {
            if (block.isOnGround()) block.remove();
            if (block.isDead()) block.remove();
         }
         
      }, 10);
   }
   
   public void spawnChickens(Location loc)
   {
      
      final Chicken chicken = (Chicken) loc.getWorld().spawnEntity(loc, EntityType.CHICKEN);
      
      float velX = -0.2F + ((float) (Math.random() * 1.0));
      float velY = 1.5F + ((float) (Math.random() * -1.0));
      float velZ = -0.2F + ((float) (Math.random() * 1.0));
      
      chicken.setVelocity(new Vector(velX, velY, velZ));
      
        loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_HURT"), 5, 5);
      
      Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {

         public void run()
         {
            chicken.remove();
            // The sound plays at the spawn location captured by the closure, not where the chicken
            // was when it was removed.
            loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_WALK"), 5, 5);
         }
         
      }, 10);
   }
   
   public void spawnExplosiveSheep(Location loc)
   {
      
      final Sheep sheep = (Sheep) loc.getWorld().spawnEntity(loc, EntityType.SHEEP);
      
      sheep.setColor(DyeColor.RED);
      
      float velX = -0.2F + ((float) (Math.random() * 1.0));
      float velY = 1.5F + ((float) (Math.random() * -1.0));
      float velZ = -0.2F + ((float) (Math.random() * 1.0));
      
      sheep.setVelocity(new Vector(velX, velY, velZ));
      
      loc.getWorld().playSound(loc, Sound.valueOf("SHEEP_IDLE"), 5, 5);
      
      Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {

         public void run()
         {
            // The location is read before removal so that both sounds play where the sheep ended
            // up, not where it spawned.
            Location sheepLocation = sheep.getLocation();
            sheep.remove();
            sheepLocation.getWorld().playSound(sheepLocation, Sound.valueOf("EXPLODE"), 5, 5);
            sheepLocation.getWorld().playSound(sheepLocation, Sound.valueOf("SHEEP_WALK"), 5, 5);
         }
         
      }, 10);
   }
   
   /**
    * Each name is checked on its own, so an unknown name does nothing, and a null name throws on
    * the first equalsIgnoreCase call.
    */
   public void playEffect(Location location, String effect)
   {
      if(effect.equalsIgnoreCase("DISCO_BLOCK"))
      {
         spawnDiscoBlock(location);
      }
      if(effect.equalsIgnoreCase("CHICKENS"))
      {
         spawnChickens(location);
      }
      if(effect.equalsIgnoreCase("EXPLOSIVE_SHEEP"))
      {
         spawnExplosiveSheep(location);
      }
   }
   
}
