/*
 * Routes one integer code, an untyped target and a positional argument array to one of a fixed set
 * of Android, AndroidX, Firebase, TMS and SecureDataDecryptor calls, and hands back whatever that
 * call returns as Any?. The object's Int fields are computed once, when the class is first
 * initialized, from StringDecoder calls. They are exposed as static fields, while dispatch matches
 * only the integer literals written in its own when. The caller passes the receiver as target
 * (ignored by static calls) and the call's parameters in args, and gets back the boxed result or
 * null. Because dispatch declares @Throws(Throwable::class), an exception from the called API,
 * such as a missing package from getPackageInfo or a non-numeric string given to Integer.parseInt,
 * reaches the caller unchanged. A null result can mean an unknown code, a call with no result, or
 * a call that itself returned null; dispatchNoOp has the same shape but performs nothing.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.LocaleList
import android.os.Message
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.util.Property
import android.view.Display
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import android.window.SplashScreenView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.messaging.FirebaseMessaging
import com.quarira.transkey.SecureDataDecryptor
import com.tms.sdk.TMS
import com.tms.sdk.bean.APIResult
import com.tms.sdk.common.util.CLog
import com.tms.sdk.db.TMSDB

import java.io.IOException
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.MainScope

@Suppress("DEPRECATION", "UNCHECKED_CAST")
object ApiCallBridge {
    @JvmField val code1 = StringDecoder.decodeTwoIntsDataLast(-279186116, -2024829607, byteArrayOf(), false).toInt()
    /**
     * In these calls the DataFirst, DataSecond, DataThird, DataFourth and DataLast suffixes match
     * where the byte array sits among the int arguments. Here it sits between the two ints, and
     * every call in the list ends with the same false argument.
     */
    @JvmField val code2 = StringDecoder.decodeTwoIntsDataSecond(1147891276, byteArrayOf(), 975491039, false).toInt()
    @JvmField val code3 = StringDecoder.decodeTwoIntsDataLast(-676404147, 2048942206, byteArrayOf(), false).toInt()
    /**
     * With four ints and DataLast, the byte array comes after all four ints;
     * decodeFourIntsDataFourth instead places it between the third and fourth int, so the argument
     * order, and not just the count, tells these variants apart.
     */
    @JvmField val code4 = StringDecoder.decodeFourIntsDataLast(-42257198, 1795784383, -1563313691, 203899989, byteArrayOf(), false).toInt()
    /**
     * For decodeThreeIntsDataThird the byte array is the third argument, after two ints and before
     * the last int, for example (-1683461357, 1776102085, bytes, -328408468).
     */
    @JvmField val code5 = StringDecoder.decodeThreeIntsDataThird(-1683461357, 1776102085, byteArrayOf(), -328408468, false).toInt()
    @JvmField val code6 = StringDecoder.decodeFourIntsDataThird(1410137358, 1966716492, byteArrayOf(), 487111377, -1578799454, false).toInt()
    @JvmField val code7 = StringDecoder.decodeFourIntsDataFourth(-1776933886, 444395003, -2024780425, byteArrayOf(), -1768223611, false).toInt()
    @JvmField val code8 = StringDecoder.decodeFourIntsDataFourth(-794652705, -233353201, 74507622, byteArrayOf(), 52887853, false).toInt()
    @JvmField val code9 = StringDecoder.decodeThreeIntsDataLast(-2023313183, 20531591, 713546957, byteArrayOf(), false).toInt()
    /**
     * The dispatchCode prefix changes nothing about how this value is computed. Because dispatch
     * compares code against its own literals and not against any field here, editing or reordering
     * a field never changes which branch a given integer selects.
     */
    @JvmField val dispatchCode10 = StringDecoder.decodeTwoIntsDataSecond(755180199, byteArrayOf(), -1198910012, false).toInt()
    /**
     * decodeThreeIntsDataFirst takes the byte array before all three ints, the same leading
     * position used by decodeTwoIntsDataFirst and decodeFourIntsDataFirst.
     */
    @JvmField val code11 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1253485610, -1250867367, 1805438949, false).toInt()
    @JvmField val code12 = StringDecoder.decodeThreeIntsDataLast(-121689726, -1596453693, -125326204, byteArrayOf(), false).toInt()
    @JvmField val code13 = StringDecoder.decodeThreeIntsDataThird(1523403834, -815070894, byteArrayOf(), 2133947590, false).toInt()
    @JvmField val code14 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), 216639644, 1628192524, 1248277906, 606663667, false).toInt()
    /**
     * The two-int DataFirst form places the byte array before its two ints, so the call carries
     * three positional values in all, followed by the boolean.
     */
    @JvmField val code15 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -1429475296, -1743853120, false).toInt()
    @JvmField val code16 = StringDecoder.decodeThreeIntsDataLast(2096609173, -578373262, -1870779972, byteArrayOf(), false).toInt()
    @JvmField val code17 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -1334221686, -1096261477, 1258464385, 1391227244, false).toInt()
    @JvmField val code18 = StringDecoder.decodeTwoIntsDataSecond(1158944976, byteArrayOf(), 1925947706, false).toInt()
    @JvmField val code19 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), 307724763, 579232223, -1347181627, -1438408415, false).toInt()
    /**
     * decodeFourIntsDataSecond places the byte array after the first int and before the remaining
     * three ints.
     */
    @JvmField val code20 = StringDecoder.decodeFourIntsDataSecond(-770606384, byteArrayOf(), -1707724283, -1579130537, -381204779, false).toInt()
    @JvmField val code21 = StringDecoder.decodeFourIntsDataThird(-1978198336, -510730352, byteArrayOf(), 1474953560, -1726731576, false).toInt()
    @JvmField val code22 = StringDecoder.decodeTwoIntsDataSecond(224237916, byteArrayOf(), -1571908407, false).toInt()
    @JvmField val code23 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1590927696, -1683102006, -1177041838, false).toInt()
    @JvmField val code24 = StringDecoder.decodeFourIntsDataSecond(-1772138256, byteArrayOf(), 604335080, -1927753197, 1225038870, false).toInt()
    @JvmField val code25 = StringDecoder.decodeThreeIntsDataThird(816119141, -488424971, byteArrayOf(), 20301744, false).toInt()
    @JvmField val code26 = StringDecoder.decodeFourIntsDataThird(887674104, 216449842, byteArrayOf(), -230063778, 862288971, false).toInt()
    @JvmField val code27 = StringDecoder.decodeFourIntsDataThird(-1713849909, -1587553438, byteArrayOf(), -763201663, -1852684934, false).toInt()
    @JvmField val code28 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -839556003, -1246082226, -1384401853, 1028847700, false).toInt()
    @JvmField val code29 = StringDecoder.decodeFourIntsDataSecond(83001344, byteArrayOf(), -1825143681, -638842269, -1209694354, false).toInt()
    @JvmField val code30 = StringDecoder.decodeFourIntsDataLast(1552253193, -685217839, 1084832833, 560216837, byteArrayOf(), false).toInt()
    @JvmField val code31 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), 1113811756, -1248538865, 1663089328, 140293712, false).toInt()
    @JvmField val code32 = StringDecoder.decodeThreeIntsDataLast(2017981532, -1457182971, 1061103966, byteArrayOf(), false).toInt()
    @JvmField val code33 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), 1910674501, 109756952, -1113824457, false).toInt()
    @JvmField val code34 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -1860412723, 1263115808, -118698725, -657640735, false).toInt()
    @JvmField val code35 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), 376832390, 1919891108, false).toInt()
    @JvmField val dispatchCode36 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -1493691545, 1717648247, false).toInt()
    @JvmField val code37 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -1780935254, -1046767944, false).toInt()
    @JvmField val code38 = StringDecoder.decodeFourIntsDataThird(-798962201, 882174547, byteArrayOf(), -763370841, -1173406121, false).toInt()
    @JvmField val code39 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -448819621, 2013551963, false).toInt()
    /**
     * decodeThreeIntsDataSecond places the byte array after the first int, leaving two ints after
     * it before the boolean.
     */
    @JvmField val code40 = StringDecoder.decodeThreeIntsDataSecond(-1169967044, byteArrayOf(), -2133026518, 1968083926, false).toInt()
    @JvmField val code41 = StringDecoder.decodeThreeIntsDataSecond(717591916, byteArrayOf(), -829269569, 1453671773, false).toInt()
    @JvmField val code42 = StringDecoder.decodeThreeIntsDataLast(775758092, -827653292, -611821996, byteArrayOf(), false).toInt()
    @JvmField val code43 = StringDecoder.decodeThreeIntsDataThird(-273438768, 1441713712, byteArrayOf(), -608185509, false).toInt()
    @JvmField val code44 = StringDecoder.decodeThreeIntsDataThird(1033381169, 370801251, byteArrayOf(), -1777073449, false).toInt()
    @JvmField val code45 = StringDecoder.decodeThreeIntsDataLast(-1099209264, 2088009664, -2091926724, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode46 = StringDecoder.decodeTwoIntsDataLast(1060959771, -1195692903, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode47 = StringDecoder.decodeTwoIntsDataSecond(-1831179933, byteArrayOf(), 1272565288, false).toInt()
    @JvmField val dispatchCode48 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -1315221438, -1939981691, 1382700810, -1078965111, false).toInt()
    @JvmField val dispatchCode49 = StringDecoder.decodeThreeIntsDataThird(1884827986, 1352993448, byteArrayOf(), 1363443421, false).toInt()
    @JvmField val dispatchCode50 = StringDecoder.decodeFourIntsDataThird(-1189085670, -1017604061, byteArrayOf(), 405075135, 642519632, false).toInt()
    @JvmField val code51 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), 1258119608, -813469493, 1323254230, false).toInt()
    @JvmField val dispatchCode52 = StringDecoder.decodeThreeIntsDataLast(2108294131, 2049177101, 349233691, byteArrayOf(), false).toInt()
    @JvmField val code53 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1768112117, -1953713330, -848122580, false).toInt()
    @JvmField val dispatchCode54 = StringDecoder.decodeThreeIntsDataThird(972292214, -1839423789, byteArrayOf(), 822572450, false).toInt()
    @JvmField val dispatchCode55 = StringDecoder.decodeFourIntsDataThird(185709830, -622245424, byteArrayOf(), 1292978239, -135447586, false).toInt()
    @JvmField val dispatchCode56 = StringDecoder.decodeThreeIntsDataThird(1472972817, 1083780872, byteArrayOf(), 421091148, false).toInt()
    @JvmField val dispatchCode57 = StringDecoder.decodeFourIntsDataThird(-594429602, 2052084566, byteArrayOf(), 1438096072, -1273047352, false).toInt()
    @JvmField val dispatchCode58 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -298924569, 296805136, 1734449700, false).toInt()
    @JvmField val dispatchCode59 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), 994371112, -1888929064, 1237521542, false).toInt()
    @JvmField val dispatchCode60 = StringDecoder.decodeThreeIntsDataSecond(452171241, byteArrayOf(), -1339121654, 1509432536, false).toInt()
    @JvmField val dispatchCode61 = StringDecoder.decodeThreeIntsDataSecond(-1501774516, byteArrayOf(), 207058521, -1196505102, false).toInt()
    @JvmField val dispatchCode62 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1760850532, -1544123728, 1104655430, false).toInt()
    @JvmField val dispatchCode63 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), 1795877761, 613443926, -1475893172, 6860490, false).toInt()
    @JvmField val dispatchCode64 = StringDecoder.decodeFourIntsDataFourth(-1389021922, 578397144, -1604082825, byteArrayOf(), -878095338, false).toInt()
    @JvmField val dispatchCode65 = StringDecoder.decodeThreeIntsDataLast(1458690369, 1121321115, 941367816, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode66 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -422019969, -957803822, 1032151689, 1166946279, false).toInt()
    @JvmField val dispatchCode67 = StringDecoder.decodeFourIntsDataThird(-766446902, -1417199772, byteArrayOf(), -1370928907, 1928017605, false).toInt()
    @JvmField val dispatchCode68 = StringDecoder.decodeFourIntsDataLast(-1829378829, -656221331, -1308367527, 1830253854, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode69 = StringDecoder.decodeFourIntsDataThird(-1153796081, 328327763, byteArrayOf(), -1996625676, -291548696, false).toInt()
    @JvmField val dispatchCode70 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -141341158, -1823709401, false).toInt()
    @JvmField val dispatchCode71 = StringDecoder.decodeFourIntsDataThird(-1424232443, -1723681223, byteArrayOf(), 659354028, -1250131100, false).toInt()
    @JvmField val dispatchCode72 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), 1395307401, 439071925, -10755946, false).toInt()
    /**
     * Initialization is strictly top to bottom, so this field and every later one are assigned
     * only after all earlier decode calls have returned without throwing.
     */
    @JvmField val code73 = StringDecoder.decodeFourIntsDataSecond(1756813540, byteArrayOf(), 17072948, -2050200804, 749487150, false).toInt()
    @JvmField val code74 = StringDecoder.decodeThreeIntsDataSecond(-309594173, byteArrayOf(), -1922042524, -1472561596, false).toInt()
    @JvmField val code75 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -736025293, 980882213, -310243765, false).toInt()
    @JvmField val dispatchCode76 = StringDecoder.decodeThreeIntsDataSecond(325837411, byteArrayOf(), -684305443, -1049401654, false).toInt()
    @JvmField val code77 = StringDecoder.decodeFourIntsDataFourth(495701598, 511029907, -42043851, byteArrayOf(), -671063205, false).toInt()
    @JvmField val code78 = StringDecoder.decodeThreeIntsDataLast(1570351498, 2039552626, 1738662474, byteArrayOf(), false).toInt()
    @JvmField val code79 = StringDecoder.decodeThreeIntsDataSecond(-1811359008, byteArrayOf(), -1083858503, -1546419949, false).toInt()
    @JvmField val code80 = StringDecoder.decodeFourIntsDataFourth(-962259513, 1568455444, 543372039, byteArrayOf(), 657863957, false).toInt()
    @JvmField val code81 = StringDecoder.decodeThreeIntsDataLast(1449147770, -234086533, 1998550526, byteArrayOf(), false).toInt()
    @JvmField val code82 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), 1884766812, -43122785, false).toInt()
    @JvmField val code83 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), 903937655, 1659794658, 1525563809, false).toInt()
    @JvmField val code84 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), -1583341225, -125261354, -1131283559, 517920723, false).toInt()
    @JvmField val code85 = StringDecoder.decodeFourIntsDataSecond(-1126026369, byteArrayOf(), -1221290156, -754639917, 1467716997, false).toInt()
    @JvmField val code86 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -2017005085, -792857133, -2037339543, false).toInt()
    @JvmField val code87 = StringDecoder.decodeTwoIntsDataLast(401255356, -1982780738, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode88 = StringDecoder.decodeThreeIntsDataLast(143386946, 397295856, 1187713959, byteArrayOf(), false).toInt()
    @JvmField val code89 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -454131809, -612660448, -697754170, false).toInt()
    @JvmField val code90 = StringDecoder.decodeThreeIntsDataThird(53968148, 1775989692, byteArrayOf(), -1075318417, false).toInt()
    @JvmField val code91 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -766855408, -1842989220, false).toInt()
    @JvmField val dispatchCode92 = StringDecoder.decodeFourIntsDataSecond(528614655, byteArrayOf(), -342104049, 102252800, 2125224625, false).toInt()
    @JvmField val code93 = StringDecoder.decodeFourIntsDataSecond(-1665655485, byteArrayOf(), -1336077211, -921862051, -559438431, false).toInt()
    @JvmField val code94 = StringDecoder.decodeTwoIntsDataSecond(-247188869, byteArrayOf(), 223627168, false).toInt()
    @JvmField val code95 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -1473307128, -880570261, false).toInt()
    @JvmField val code96 = StringDecoder.decodeThreeIntsDataLast(1361081884, -1102698571, 1138868822, byteArrayOf(), false).toInt()
    @JvmField val code97 = StringDecoder.decodeFourIntsDataSecond(174543852, byteArrayOf(), -1308816954, -1954267596, -2117767471, false).toInt()
    @JvmField val dispatchCode98 = StringDecoder.decodeFourIntsDataSecond(30110294, byteArrayOf(), 246599134, 1700697761, 1270598571, false).toInt()
    @JvmField val code99 = StringDecoder.decodeThreeIntsDataThird(-392209778, -2071685617, byteArrayOf(), 1928637825, false).toInt()
    @JvmField val dispatchCode100 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1872936985, 80362251, -580591294, false).toInt()
    @JvmField val code101 = StringDecoder.decodeTwoIntsDataSecond(2006420666, byteArrayOf(), -1104224043, false).toInt()
    @JvmField val dispatchCode102 = StringDecoder.decodeFourIntsDataFirst(byteArrayOf(), 818036002, 1669124949, -1156036472, 524080848, false).toInt()
    @JvmField val dispatchCode103 = StringDecoder.decodeFourIntsDataLast(-276256598, -1384363461, -739914073, -918604139, byteArrayOf(), false).toInt()
    @JvmField val code104 = StringDecoder.decodeFourIntsDataLast(2115836486, -1286018753, -1658013315, -1339983480, byteArrayOf(), false).toInt()
    @JvmField val code105 = StringDecoder.decodeTwoIntsDataSecond(657518796, byteArrayOf(), 230124589, false).toInt()
    @JvmField val code106 = StringDecoder.decodeTwoIntsDataSecond(594171839, byteArrayOf(), 2139030326, false).toInt()
    @JvmField val dispatchCode107 = StringDecoder.decodeFourIntsDataSecond(1290293832, byteArrayOf(), -1538430590, 1472072138, -185811551, false).toInt()
    @JvmField val code108 = StringDecoder.decodeThreeIntsDataThird(2117792053, 747030406, byteArrayOf(), 1790850099, false).toInt()
    @JvmField val code109 = StringDecoder.decodeFourIntsDataSecond(441968761, byteArrayOf(), 1920895376, 1091836625, -1729866359, false).toInt()
    @JvmField val code110 = StringDecoder.decodeFourIntsDataFourth(-1585829729, 362162751, -529936869, byteArrayOf(), -1633235262, false).toInt()
    @JvmField val code111 = StringDecoder.decodeTwoIntsDataLast(-1510067265, 684897277, byteArrayOf(), false).toInt()
    @JvmField val code112 = StringDecoder.decodeThreeIntsDataSecond(-648155272, byteArrayOf(), -752560929, 2107745079, false).toInt()
    @JvmField val code113 = StringDecoder.decodeThreeIntsDataLast(749152857, 1855072074, 1532443290, byteArrayOf(), false).toInt()
    /**
     * As vals these fields are fixed once initialization finishes, and nothing can reassign them
     * at run time, whether from Kotlin or through the static field from Java.
     */
    @JvmField val dispatchCode114 = StringDecoder.decodeFourIntsDataFourth(142206091, -1669073079, 532752703, byteArrayOf(), -65104899, false).toInt()
    @JvmField val dispatchCode115 = StringDecoder.decodeThreeIntsDataSecond(-1814911696, byteArrayOf(), -349621766, -117319401, false).toInt()
    @JvmField val dispatchCode116 = StringDecoder.decodeThreeIntsDataLast(1388759052, 779070703, -176875363, byteArrayOf(), false).toInt()
    @JvmField val code117 = StringDecoder.decodeFourIntsDataLast(-1140019582, -1437086593, -2029267253, 1146115689, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode118 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), 946683703, 488039132, false).toInt()
    @JvmField val dispatchCode119 = StringDecoder.decodeThreeIntsDataFirst(byteArrayOf(), -1209884241, -1505509145, 1596869415, false).toInt()
    @JvmField val code120 = StringDecoder.decodeThreeIntsDataSecond(1052512746, byteArrayOf(), -632459212, 567892749, false).toInt()
    @JvmField val code121 = StringDecoder.decodeFourIntsDataLast(1973709478, -1229836688, 699103708, 1672190364, byteArrayOf(), false).toInt()
    @JvmField val dispatchCode122 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -193596791, -1398497711, false).toInt()
    @JvmField val dispatchCode123 = StringDecoder.decodeFourIntsDataLast(-803947795, -1883666760, -995163601, 93782522, byteArrayOf(), false).toInt()
    @JvmField val code124 = StringDecoder.decodeThreeIntsDataThird(-1998953548, 896745850, byteArrayOf(), 183526977, false).toInt()
    @JvmField val code125 = StringDecoder.decodeThreeIntsDataSecond(-1727428101, byteArrayOf(), -1154198465, 1809856214, false).toInt()
    @JvmField val code126 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -1777540952, 1288207941, false).toInt()
    @JvmField val code127 = StringDecoder.decodeFourIntsDataSecond(-210787786, byteArrayOf(), 1435726338, 728368829, -122858593, false).toInt()
    @JvmField val code128 = StringDecoder.decodeThreeIntsDataThird(-419960527, 1954420483, byteArrayOf(), -1113901230, false).toInt()
    @JvmField val code129 = StringDecoder.decodeFourIntsDataSecond(-1671094893, byteArrayOf(), -1243843756, -1072719933, 1704491076, false).toInt()
    @JvmField val code130 = StringDecoder.decodeFourIntsDataFourth(1089175230, 753198182, -684994086, byteArrayOf(), 246121468, false).toInt()
    @JvmField val code131 = StringDecoder.decodeThreeIntsDataThird(1534637793, 541099650, byteArrayOf(), 1650494436, false).toInt()
    /**
     * This is the last initializer to run. Calling dispatch or dispatchNoOp initializes the object
     * first, so neither method body runs before this line has completed.
     */
    @JvmField val code132 = StringDecoder.decodeTwoIntsDataFirst(byteArrayOf(), -302836667, -1342777694, false).toInt()

    // Performs the call selected by code on target with args; unknown codes yield null.
    @JvmStatic
    @Throws(Throwable::class)
    fun dispatch(target: Any?, code: Int, args: Array<Any?>): Any? {
        // The when selects a branch by exact match against a contiguous run of 132 literals, from
        // -768568742 to -768568611. Each branch casts target and args itself, so a null or
        // mismatched target, a short args array, or a null where an Int or Boolean is unboxed
        // throws before the call. Calls with no result return null explicitly, as does else, and
        // primitive results come back boxed. Static calls such as Uri.parse ignore target. For
        // example, -768568720 with target "abc" yields 3, and -768568722 with args ("Hello", "l",
        // 0, false) yields 2.
        return when (code) {
            -768568742 -> { (target as GeneralSecurityException).printStackTrace(); null }
            -768568741 -> { (target as IOException).printStackTrace(); null }
            -768568740 -> (target as TMS).loadKeyValue(args[0] as String?, args[1] as String?)
            -768568739 -> { (target as TMS).saveKeyValue(args[0] as String?, args[1] as String?); null }
            -768568738 -> (target as Bundle).getString(args[0] as String?)
            -768568737 -> { (target as TimePicker).setIs24HourView(args[0] as Boolean); null }
            -768568736 -> { (target as TimePicker).hour = args[0] as Int; null }
            -768568735 -> { (target as TimePicker).minute = args[0] as Int; null }
            -768568734 -> (target as TimePicker).hour
            -768568733 -> (target as TimePicker).minute
            -768568732 -> (target as Cursor).count
            -768568731 -> (target as Cursor).moveToFirst()
            -768568730 -> (target as Cursor).isAfterLast
            -768568729 -> (target as Cursor).moveToNext()
            -768568728 -> { (target as Cursor).close(); null }
            -768568727 -> (target as Context).resources
            -768568726 -> (target as Resources).configuration
            -768568725 -> (target as Configuration).locales
            -768568724 -> (target as LocaleList).get(args[0] as Int)
            -768568723 -> (target as SimpleDateFormat).format(args[0] as Date)
            -768568722 -> (args[0] as CharSequence).indexOf(args[1] as String, args[2] as Int, args[3] as Boolean)
            -768568721 -> (target as Context).getColor(args[0] as Int)
            -768568720 -> (target as String).length
            -768568719 -> { (target as SpannableStringBuilder).setSpan(args[0], args[1] as Int, args[2] as Int, args[3] as Int); null }
            -768568718 -> (target as Resources).getFont(args[0] as Int)
            -768568717 -> Typeface.create(args[0] as Typeface?, args[1] as Int)
            -768568716 -> ResourcesCompat.getFont(args[0] as Context, args[1] as Int)
            -768568715 -> (target as WindowManager).currentWindowMetrics
            -768568714 -> (target as WindowMetrics).windowInsets
            -768568713 -> WindowInsets.Type.systemBars()
            -768568712 -> (target as WindowInsets).getInsetsIgnoringVisibility(args[0] as Int)
            -768568711 -> (target as WindowMetrics).bounds
            -768568710 -> (target as Rect).width()
            -768568709 -> (target as WindowManager).defaultDisplay
            -768568708 -> { (target as Display).getMetrics(args[0] as DisplayMetrics); null }
            -768568707 -> (target as Context).packageManager
            -768568706 -> PackageManager.PackageInfoFlags.of(args[0] as Long)
            -768568705 -> (target as PackageManager).getPackageInfo(args[0] as String, args[1] as PackageManager.PackageInfoFlags)
            -768568704 -> (target as PackageManager).getPackageInfo(args[0] as String, args[1] as Int)
            -768568703 -> (target as TMS).prevAppUserId
            -768568702 -> (target as TMS).appUserId
            -768568701 -> RingtoneManager.getDefaultUri(args[0] as Int)
            -768568700 -> Uri.parse(args[0] as String)
            -768568699 -> Html.fromHtml(args[0] as String, args[1] as Int)
            -768568698 -> Html.fromHtml(args[0] as String)
            -768568697 -> { (target as SplashScreenView).remove(); null }
            -768568696 -> (target as TMS).findMsgsByMsgGrpCode(args[0] as String?)
            -768568695 -> (target as Intent).putExtra(args[0] as String, args[1] as Boolean)
            -768568694 -> (target as Intent).putExtra(args[0] as String, args[1] as IntArray?)
            -768568693 -> (target as Intent).putExtra(args[0] as String, args[1] as Float)
            -768568692 -> (target as Intent).getStringExtra(args[0] as String)
            -768568691 -> (target as Intent).getByteArrayExtra(args[0] as String)
            -768568690 -> (target as Intent).getIntExtra(args[0] as String, args[1] as Int)
            -768568689 -> { (target as AppCompatSeekBar).max = args[0] as Int; null }
            -768568688 -> { (target as AppCompatSeekBar).progress = args[0] as Int; null }
            -768568687 -> { (target as AppCompatSeekBar).setOnSeekBarChangeListener(args[0] as SeekBar.OnSeekBarChangeListener?); null }
            -768568686 -> (target as RecyclerView).paddingLeft
            -768568685 -> (target as RecyclerView).width
            -768568684 -> (target as RecyclerView).paddingRight
            -768568683 -> (target as RecyclerView).childCount
            -768568682 -> (target as RecyclerView).getChildAt(args[0] as Int)
            -768568681 -> (target as View).bottom
            -768568680 -> (target as View).layoutParams
            -768568679 -> { (target as Drawable).setBounds(args[0] as Int, args[1] as Int, args[2] as Int, args[3] as Int); null }
            -768568678 -> { (target as Drawable).draw(args[0] as Canvas); null }
            -768568677 -> { (target as LinearLayoutCompat).setBackgroundColor(args[0] as Int); null }
            -768568676 -> { (target as AppCompatTextView).setTextColor(args[0] as Int); null }
            -768568675 -> (target as AppCompatEditText).windowToken
            -768568674 -> (target as InputMethodManager).hideSoftInputFromWindow(args[0] as IBinder?, args[1] as Int)
            -768568673 -> (target as Message).data
            -768568672 -> (target as FragmentActivity).applicationContext
            -768568671 -> (target as FragmentActivity).shouldShowRequestPermissionRationale(args[0] as String)
            -768568670 -> (target as Exception).stackTrace
            -768568669 -> SecureDataDecryptor.decryptSecureData(args[0] as String?)
            -768568668 -> (target as AppCompatActivity).getColor(args[0] as Int)
            -768568667 -> { (target as ConstraintLayout).setBackgroundColor(args[0] as Int); null }
            -768568666 -> MainScope()
            -768568665 -> (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3])
            -768568664 -> { (target as DatePicker).updateDate(args[0] as Int, args[1] as Int, args[2] as Int); null }
            -768568663 -> (target as DatePicker).year
            -768568662 -> (target as DatePicker).month
            -768568661 -> (target as DatePicker).dayOfMonth
            -768568660 -> (target as TMS).mktFlag
            -768568659 -> { (target as AppCompatActivity).finishAffinity(); null }
            -768568658 -> { (target as OnBackPressedDispatcher).addCallback(args[0] as LifecycleOwner, args[1] as OnBackPressedCallback); null }
            -768568657 -> { (target as LinearLayoutManager).reverseLayout = args[0] as Boolean; null }
            -768568656 -> { (target as LinearLayoutManager).stackFromEnd = args[0] as Boolean; null }
            -768568655 -> { (target as RecyclerView).scrollToPosition(args[0] as Int); null }
            -768568654 -> (target as AppCompatEditText).requestFocus()
            -768568653 -> (target as InputMethodManager).showSoftInput(args[0] as View?, args[1] as Int)
            -768568652 -> { (target as Toolbar).visibility = args[0] as Int; null }
            -768568651 -> (target as TextView).text
            -768568650 -> (target as ConstraintLayout).requestFocus()
            -768568649 -> Toast.makeText(args[0] as Context, args[1] as CharSequence, args[2] as Int)
            -768568648 -> { (target as Toast).show(); null }
            -768568647 -> { (target as AppCompatImageView).isEnabled = args[0] as Boolean; null }
            -768568646 -> (target as LinearLayoutManager).findFirstVisibleItemPosition()
            -768568645 -> (target as TMS).getAllMsgsCountByMsgGrpCode(args[0] as String?)
            -768568644 -> (target as TMSDB).deleteFlagUpdateMsgId(args[0] as String?)
            -768568643 -> { (target as TMSDB).updatePartRecentMsgGrp(args[0] as String?); null }
            -768568642 -> (target as TMS).findMsgsPerPage(args[0] as Int, args[1] as Int)
            -768568641 -> (target as APIResult).msg
            -768568640 -> { CLog.e(args[0] as String?); null }
            -768568639 -> { (target as RingtoneManager).setType(args[0] as Int); null }
            -768568638 -> (target as RingtoneManager).cursor
            -768568637 -> FirebaseMessaging.getInstance()
            -768568636 -> (target as FirebaseMessaging).token
            -768568635 -> (target as AppCompatActivity).applicationContext
            -768568634 -> (target as SplashScreen.Companion).installSplashScreen(args[0] as Activity)
            -768568633 -> (target as View).viewTreeObserver
            -768568632 -> { (target as ViewTreeObserver).addOnPreDrawListener(args[0] as ViewTreeObserver.OnPreDrawListener); null }
            -768568631 -> { (target as ViewTreeObserver).removeOnPreDrawListener(args[0] as ViewTreeObserver.OnPreDrawListener); null }
            -768568630 -> (target as SplashScreenView).height
            -768568629 -> ObjectAnimator.ofFloat(args[0], args[1] as Property<Any?, Float>, *(args[2] as FloatArray))
            -768568628 -> { (target as ObjectAnimator).interpolator = args[0] as TimeInterpolator?; null }
            -768568627 -> (target as ObjectAnimator).setDuration(args[0] as Long)
            -768568626 -> { (target as Animator).addListener(args[0] as Animator.AnimatorListener); null }
            -768568625 -> { (target as ObjectAnimator).start(); null }
            -768568624 -> (target as SharedPreferences.Editor).commit()
            -768568623 -> (target as SharedPreferences).getString(args[0] as String?, args[1] as String?)
            -768568622 -> (target as SharedPreferences.Editor).clear()
            -768568621 -> (target as TMS).lastAppVersion
            -768568620 -> (args[0] as CharSequence).split(*(args[1] as Array<String>), ignoreCase = args[2] as Boolean, limit = args[3] as Int)
            -768568619 -> Integer.parseInt(args[0] as String?)
            -768568618 -> (target as TMS).allMsgGrpCount
            -768568617 -> (target as TMSDB).deleteMsgGrp(args[0] as String?)
            -768568616 -> (target as TMS).searchMsgGrpListPerPage(args[0] as Int, args[1] as Int, args[2] as String?)
            -768568615 -> (target as TMS).searchMsgListOnPushMsgPerPage(args[0] as Int, args[1] as Int, args[2] as String?)
            -768568614 -> (target as TMS).searchMsgListOnPushMsgPerPage(args[0] as Int, args[1] as Int, args[2] as String?, args[3] as String?, args[4] as String?)
            -768568613 -> (target as TMS).getKeywordAllMsgGrpCount(args[0] as String?)
            -768568612 -> (target as TMS).getKeywordAllMsgsCount(args[0] as String?)
            -768568611 -> (target as TMS).getKeywordAllMsgsCount(args[0] as String?, args[1] as String?, args[2] as String?)
            else -> null
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun dispatchNoOp(target: Any?, code: Int, args: Array<Any?>): Any? {
        // It returns null for every input, so a code that yields a value through dispatch, such as
        // -768568720 with target "abc" giving 3, gives null here. Since no cast or array access
        // happens, a wrong target type or a short args array cannot make this path throw.
        return null
    }
}
