package com.selrolin.fontify;

public final class R {
    public static final class attr {
        /**  Custom font for a widget. See Fontify documentation for details. 
         <p>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
         */
        public static final int font = 0x7f010016;
        /**  See Fontify documentation for details. 
         <p>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
         */
        public static final int fontifyStyle = 0x7f010017;
    }
    public static final class styleable {
        /**  Custom font for a widget. See Fontify documentation for details. 

         Includes the following attributes:</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Fontify_font com.selrolin.fontify:font}</code></td><td>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.</td></tr>
         </table>
         @see #Fontify_font
         */
        public static final int[] Fontify = {
            0x7f010016
        };
        /**
          <p>This symbol is the offset where the {@link com.selrolin.fontify.R.attr#font}
          attribute's value can be found in the {@link #Fontify} array.


          <p>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
          @attr name com.selrolin.fontify:font
        */
        public static final int Fontify_font = 0;
        /**  See Fontify documentation for details. 

         Includes the following attributes:</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontifyTheme_fontifyStyle com.selrolin.fontify:fontifyStyle}</code></td><td>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.</td></tr>
         </table>
         @see #FontifyTheme_fontifyStyle
         */
        public static final int[] FontifyTheme = {
            0x7f010017
        };
        /**
          <p>This symbol is the offset where the {@link com.selrolin.fontify.R.attr#fontifyStyle}
          attribute's value can be found in the {@link #FontifyTheme} array.


          <p>May be a string value, using "\\" escaped integer reference or as a resource id. This may also be a reference to a resource (in the form "@[+][package:]type:name") or theme attribute (in the form "?[package:][type:]name") containing a value of this type.
<p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
          @attr name com.selrolin.fontify:fontifyStyle
        */
        public static final int FontifyTheme_fontifyStyle = 0;
    }
}
