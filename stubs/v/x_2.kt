// Stand-in for CameraX's camera options, handed to the camera provider.
package v

class x_2
