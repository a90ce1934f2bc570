/*
 * Picks the tutorial layer that belongs to the screen the game is currently showing.
 */
package com.zentafen.three.game.tutorial;

import app.game.MatchThreeGame;
import app.bonus.chest.LevelScreen;
import app.bonus.chest.MainScreen;
import app.bonus.chest.TutorialScreen;

public class Tutorials {
    public static TutorialLayer getCurrLayer(){
        if(MatchThreeGame.instance.getScreen() instanceof MainScreen){
            return MainScreen.instance.tutorial;
        } else if(MatchThreeGame.instance.getScreen() instanceof LevelScreen){
            // For a level screen, the layer comes from TutorialScreen.current.
            return TutorialScreen.current.getTutorialLayer();
        }
        // Any other screen has no layer, so callers get null.
        return null;
    }
 }
