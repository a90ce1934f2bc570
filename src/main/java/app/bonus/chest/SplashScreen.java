package app.bonus.chest;

import android.opengl.GLES20;

import app.profile.util.StringUtils;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Shows the logo on white. It posts GameBootstrap.INSTANCE once show() has run and the logo is
 * nearly opaque.
 */
public class SplashScreen extends ScreenAdapter
{
    // ==================================================================================== //
    // INSTANCE
    // ==================================================================================== //

    public Batch batch;

    public Texture logoTexture;

    public float logoSize;
    public float logoSideCopy;
    public float offsetX;
    public float offsetY;
    public float alpha;

    public boolean fadingOut;


    // ==================================================================================== //
    // CONSTRUCTOR
    // ==================================================================================== //

    public SplashScreen(Batch batch)
    {
        final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        // The logo is a square sized to the smaller of the graphics width and height and centered on
        // the other axis. For example, width 1080 and height 1920 give size 1080, offsetX 0 and offsetY
        // 420.
        logoSize = Math.min( graphics.getWidth(), graphics.getHeight() );
        logoSideCopy = logoSize;
        offsetX = (graphics.getWidth() - logoSize) / 2;
        offsetY = (graphics.getHeight() - logoSize) / 2;
        alpha = 0;
        fadingOut = false;

        this.batch = batch;
        logoTexture = new Texture( Gdx.files.internal("textures/logo.png"), null, false );
        logoTexture.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );
    }


    // ==================================================================================== //
    // METHODS
    // ==================================================================================== //

    @Override
    public void dispose()
    {
        // The texture is not freed at once. The libGDX Timer runs this task a single time, one
        // second later.
        Timer.instance().scheduleTask(new Timer.Task()
        {
            @Override
            public void run()
            {
                logoTexture.dispose();
            }
        }, 1, 0, 0);
    }

    @Override
    public void render(float delta)
    {
        GLES20.glClearColor( 1, 1, 1, 1 );
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );

        // fade the logo in towards full opacity
        alpha = StringUtils.approach( 1f, alpha, 10f, alpha );
        batch.begin();
        batch.setColor( 1, 1, 1, alpha );
        batch.draw( logoTexture, offsetX, offsetY, logoSize, logoSideCopy );
        batch.end();

        // The flag is cleared first so the switch happens only once; later frames above 0.95 skip
        // it. Before show() runs, the logo fades in but the screen never leaves.
        if (fadingOut && alpha >= 0.95f) {
            fadingOut = false;
            Gdx.app.postRunnable( GameBootstrap.INSTANCE );
        }
    }

    @Override
    public void show()
    {
        fadingOut = true;
    }
}
