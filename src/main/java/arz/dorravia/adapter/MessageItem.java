/*
 * Holds one row for MessageAdapter: an optional bitmap, the title, the subtext, the text size, and
 * the width used to size the image. The adapter reads these through the getters each time it binds
 * a row.
 */
package arz.dorravia.adapter;

import android.graphics.Bitmap;

public class MessageItem 
{
    /**
     * Stays null unless the five-argument constructor or setImage supplies a bitmap; the adapter
     * checks for null to decide whether to show the icon.
     */
    private Bitmap image = null;
    private String title = "";
    private String subtext = "";
    private float textSize = 0;
    
    private int imageWidth = 0;
      
    public MessageItem(Bitmap nImage, String nTitle, String nSubtext, float nTextSize, int nImageWidth)
    {
       image = nImage;
       title = nTitle;
       subtext = nSubtext;
       textSize = nTextSize;
       imageWidth = nImageWidth;
      
    }
    
    /**
     * Leaves image null and imageWidth 0, so in msg_layout the adapter sets the icon width for
     * this row to zero.
     */
    public MessageItem(String nTitle, String nSubtext, float nTextSize)
    {
       
       title = nTitle;
       subtext = nSubtext;
       textSize = nTextSize;
    }
    
    public Bitmap getImage()
    {
       return image;
    }
    
    public void setImage(Bitmap nImage)
    {
    	 image = nImage;
    }
    
    public void setTitle(String nTitle)
    {
       title = nTitle;
    }
    
    public String getTitle()
    {
       return title;
    }
    
    public void setSubtext(String nSubtext)
    {
    	subtext = nSubtext;
    }
    
    public int getImageWidth()
    {
    	return imageWidth;
    }
    
    public float getTextSize()
    {
    	return textSize;
    }
    
    public String getSubtext()
    {
    	return subtext;
    }
}
